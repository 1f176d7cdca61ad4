/*
 * Supplies two settings, a chain length and a block-id blacklist, read from a TOML-like file in
 * the platform config directory by a small line-based parser. Both getters load lazily on first
 * use. load is synchronized and publishes its results through volatile fields. A missing file is
 * created with default contents, and any IOException leaves the defaults in place. Each reader
 * takes only the first line whose key matches and skips blank lines, comment lines and lines
 * without an equals sign.
 */
package net.drameto.fast_inventory.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.drameto.fast_inventory.platform.Platform;

/**
 * Loads {@code fastinventory_common.toml} from the config directory with a small
 * hand-written reader.
 */
public final class FastInventoryConfig {

    private static final String FILE_NAME = "fastinventory_common.toml";
    private static final String KEY_MAX_CHAIN_LENGTH = "max-chain-length";
    private static final int DEFAULT_MAX_CHAIN_LENGTH = 16;
    private static final int MIN_MAX_CHAIN_LENGTH = 1;
    private static final int MAX_MAX_CHAIN_LENGTH = 256;

    private static final String KEY_BLACKLIST = "blacklist";
    private static final List<String> DEFAULT_BLACKLIST = List.of("lootr:chest");

    /**
     * Checked by the getters without locking and set only by load.
     */
    private static volatile boolean loaded = false;
    private static volatile int maxChainLength = DEFAULT_MAX_CHAIN_LENGTH;
    /**
     * Immutable set that load replaces wholesale instead of mutating, so a reader sees either the
     * old set or the new one.
     */
    private static volatile Set<String> blacklist = Set.copyOf(DEFAULT_BLACKLIST);

    private FastInventoryConfig() {
    }

    public static synchronized void load() {
        Path path = Platform.getConfigDirectory().resolve(FILE_NAME);
        try {
            if (Files.exists(path)) {
                List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
                // An out-of-range value is pulled into 1..256 here, so 0 becomes 1 and 1000
                // becomes 256. A non-numeric value has already come back as 16.
                maxChainLength = clamp(readMaxChainLength(lines));
                blacklist = readBlacklist(lines);
            } else {
                // If writing the default file throws, the catch below still applies the defaults,
                // so the settings work without a file on disk.
                writeDefault(path);
                maxChainLength = DEFAULT_MAX_CHAIN_LENGTH;
                blacklist = Set.copyOf(DEFAULT_BLACKLIST);
            }
        } catch (IOException e) {
            maxChainLength = DEFAULT_MAX_CHAIN_LENGTH;
            blacklist = Set.copyOf(DEFAULT_BLACKLIST);
        }
        // Set on the IOException path too, so a file that cannot be read is not retried on every
        // getter call.
        loaded = true;
    }

    public static int getMaxChainLength() {
        if (!loaded) {
            load();
        }
        return maxChainLength;
    }

    /**
     * Whether a block's registry id (e.g. {@code "lootr:chest"}) is blacklisted.
     */
    public static boolean isBlacklisted(String registryId) {
        if (!loaded) {
            load();
        }
        return blacklist.contains(registryId);
    }

    private static int clamp(int value) {
        return Math.max(MIN_MAX_CHAIN_LENGTH, Math.min(MAX_MAX_CHAIN_LENGTH, value));
    }

    /**
     * Returns 16 when the key is absent or its value does not parse. A trailing comment after the
     * number, as in "16 # note", makes parseInt fail and so also yields 16.
     */
    private static int readMaxChainLength(List<String> lines) {
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            int eq = trimmed.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = trimmed.substring(0, eq).trim();
            if (!key.equals(KEY_MAX_CHAIN_LENGTH)) {
                continue;
            }
            String rawValue = trimmed.substring(eq + 1).trim();
            try {
                return Integer.parseInt(rawValue);
            } catch (NumberFormatException e) {
                return DEFAULT_MAX_CHAIN_LENGTH;
            }
        }
        return DEFAULT_MAX_CHAIN_LENGTH;
    }

    /**
     * The whole list must sit on the key's own line, because the brackets are searched only within
     * that line's value. A missing key or a missing bracket pair gives the default set. An
     * explicit [] gives an empty set, since splitting an empty string yields one empty part, which
     * is then skipped.
     */
    private static Set<String> readBlacklist(List<String> lines) {
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            int eq = trimmed.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = trimmed.substring(0, eq).trim();
            if (!key.equals(KEY_BLACKLIST)) {
                continue;
            }
            String rawValue = trimmed.substring(eq + 1).trim();
            int open = rawValue.indexOf('[');
            int close = rawValue.lastIndexOf(']');
            if (open < 0 || close < open) {
                return Set.copyOf(DEFAULT_BLACKLIST);
            }
            String inner = rawValue.substring(open + 1, close);
            List<String> entries = new ArrayList<>();
            for (String part : inner.split(",")) {
                String entry = part.trim();
                // Strips one pair of surrounding double quotes, while bare ids are kept as
                // written, so both "a:b" and a:b give a:b. A lone "" becomes empty and is dropped
                // below.
                if (entry.length() >= 2 && entry.startsWith("\"") && entry.endsWith("\"")) {
                    entry = entry.substring(1, entry.length() - 1);
                }
                if (!entry.isEmpty()) {
                    entries.add(entry);
                }
            }
            // Set.copyOf drops duplicates, so listing an id twice has no extra effect.
            return Set.copyOf(entries);
        }
        return Set.copyOf(DEFAULT_BLACKLIST);
    }

    /**
     * The parent can be null for a bare relative path, hence the check before createDirectories.
     */
    private static void writeDefault(Path path) throws IOException {
        if (path.getParent() != null) {
            Files.createDirectories(path.getParent());
        }
        List<String> lines = List.of(
                "# Fast Inventory - common configuration",
                "#",
                "# This file lives wherever item transfers actually happen: a dedicated server, or the",
                "# integrated server for singleplayer. When connected to a remote server, that server's",
                "# own copy of this file is always what gets enforced -- a client cannot raise this limit",
                "# by editing their own local copy.",
                "",
                "# Maximum number of physically-connected containers (touching face to face, any mix of",
                "# chests, barrels, shulker boxes, hoppers, furnaces, dispensers/droppers, or modded",
                "# containers) that shift/ctrl+scroll pools together as one combined inventory when",
                "# depositing into or withdrawing from a chain of containers.",
                KEY_MAX_CHAIN_LENGTH + " = " + DEFAULT_MAX_CHAIN_LENGTH,
                "",
                "# Registry ids of container blocks Fast Inventory must never interact with (not directly",
                "# targetable, and never pooled as part of a chain). Lootr chests generate their loot",
                "# per-player only when actually opened, so peeking/withdrawing from them without opening",
                "# the real GUI would break that mechanic -- they're excluded by default.",
                KEY_BLACKLIST + " = [" + defaultBlacklistToml() + "]");
        Files.write(path, lines, StandardCharsets.UTF_8);
    }

    /**
     * Produces quoted, comma-separated ids such as "x", "y", in the same shape readBlacklist
     * parses back.
     */
    private static String defaultBlacklistToml() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < DEFAULT_BLACKLIST.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append('"').append(DEFAULT_BLACKLIST.get(i)).append('"');
        }
        return sb.toString();
    }
}
