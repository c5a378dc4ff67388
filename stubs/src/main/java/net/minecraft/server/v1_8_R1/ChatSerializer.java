// Stand-in for the game server's ChatSerializer: parses a chat component's JSON with Gson and keeps its text.
package net.minecraft.server.v1_8_R1;

import com.google.gson.JsonParser;

public class ChatSerializer {
    public static String a(String json) {
        return JsonParser.parseString(json).getAsJsonObject().get("text").getAsString();
    }
}
