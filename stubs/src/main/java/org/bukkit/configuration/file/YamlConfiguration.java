// Stand-in for the Bukkit API's YamlConfiguration: SnakeYAML parses the file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    @Override
    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Object loaded = new Yaml().load(reader);
            // A top level that is not a map gives an empty root here, whereas Bukkit throws
            // InvalidConfigurationException.
            root = loaded instanceof Map ? (Map<?, ?>) loaded : Collections.emptyMap();
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
    }
}
