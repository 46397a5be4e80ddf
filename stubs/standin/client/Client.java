// Stand-in for the game client: runs commands (one a line) and prints what happened on stdout.
package standin.client;

import java.io.BufferedReader;
import java.io.Reader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.*;

public final class Client {
    /** A command's handler gets the line split at blanks (word 0 is the command) and the whole line. */
    interface Command { void run(String[] w, String line) throws Exception; }

    static final Map<String, Command> COMMANDS = new HashMap<>();
    static final class_310 MC = class_310.method_1551();
    static final class_638 LEVEL = new class_638();
    static final class_746 PLAYER = new class_746(LEVEL, new class_634());
    /** Block id to the menu key it opens (chest-family and shulker boxes are handled apart). */
    static final Map<String, String> BLOCK_MENUS = new HashMap<>();
    static int containerId, mouseX = -1, mouseY = -1;

    static {
        MC.field_1687 = LEVEL;
        MC.field_1724 = PLAYER;
        MC.field_1761 = new class_636();
        for (String kv : ("crafting_table furnace smoker blast_furnace dispenser dropper=dispenser hopper crafter grindstone brewing_stand"
                + " cartography_table enchanting_table=enchantment beacon loom stonecutter smithing_table=smithing anvil chipped_anvil=anvil"
                + " damaged_anvil=anvil lectern").split(" "))
            BLOCK_MENUS.put(kv.replaceAll("=.*", ""), kv.replaceAll(".*=", ""));
    }

    private Client() {}

    /** Reads commands until EOF or `quit`; `reloadPacks` rebuilds the resource manager and re-runs the reloaders. */
    public static void run(Runnable reloadPacks, Reader source) throws Exception {
        COMMANDS.put("reload", (w, l) -> {
            reloadPacks.run();
            if (MC.field_1755 != null) MC.field_1755.init(MC.guiWidth, MC.guiHeight);
            System.out.println("reloaded");
        });
        COMMANDS.put("open", (w, l) -> open(key(w[1]), w.length > 2 ? class_2561.method_43470(rest(l, 2)) : null));
        COMMANDS.put("use", Client::use);
        COMMANDS.put("use_item", (w, l) -> {
            class_1799 stack = stack(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
            PLAYER.method_31548().setItem(PLAYER.method_31548().selected, stack);
            System.out.println("use_item " + show(stack));
            MC.field_1761.method_2919(PLAYER, class_1268.MAIN_HAND);
            // Holding a shulker box item and using it opens the shulker box menu here, while the
            // game opens no menu when that item is used in the air.
            if (class_2248.method_9503(stack.method_7909()) instanceof class_2480)
                open("shulker_box", class_2561.method_43471("container.shulkerBox"));
            else System.out.println("no menu");
        });
        COMMANDS.put("item", (w, l) -> {
            class_1735 slot = menu().method_7611(Integer.parseInt(w[1]));
            boolean counted = w.length > 3 && w[3].matches("\\d+");
            class_1799 stack = stack(w[2], counted ? Integer.parseInt(w[3]) : 1);
            for (int i = counted ? 4 : 3; i < w.length; i++) {
                String[] kv = w[i].split("=", 2);
                if (kv[0].equals("map")) stack.set(class_9334.field_49646, new class_9209(Integer.parseInt(kv[1])));
                else if (kv[0].equals("name")) stack.set(class_9334.field_49631, class_2561.method_43470(rest(l, i).substring(5)));
            }
            slot.set(stack);
            if (MC.field_1755 instanceof class_465<?> s) s.slotChanged(Integer.parseInt(w[1]), stack);
            System.out.println("item " + w[1] + " " + show(slot.method_7677()));
        });
        COMMANDS.put("set", Client::set);
        COMMANDS.put("effect", (w, l) -> {
            class_6880<class_1291> effect = class_7923.field_41174.method_10223(class_2960.method_60654(w[1])).orElseThrow();
            PLAYER.addEffect(new class_1293(effect, Integer.parseInt(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 0,
                    w.length > 4 && Boolean.parseBoolean(w[4])));
            System.out.println("effect " + effect + " " + w[2]);
        });
        COMMANDS.put("render", (w, l) -> {
            if (w.length > 2) mouse(w);
            class_332 g = new class_332();
            screen().method_25394(g, mouseX, mouseY, MC.deltaTracker.partialTick);
            System.out.println("frame " + mouseX + " " + mouseY + " " + g.lines.size());
            g.lines.forEach(System.out::println);
        });
        COMMANDS.put("slots", (w, l) -> {
            List<class_1735> slots = menu().field_7761;
            for (int i = 0; i < slots.size(); i++)
                System.out.println("slot " + i + " " + slots.get(i).field_7873 + " " + slots.get(i).field_7872 + " " + show(slots.get(i).method_7677()));
        });
        COMMANDS.put("tick", (w, l) -> {
            int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
            for (int i = 0; i < n && MC.field_1755 != null; i++) MC.field_1755.tick();
            System.out.println("ticked " + n);
        });
        COMMANDS.put("click", (w, l) -> {
            mouse(w);
            class_11909 e = new class_11909(mouseX, mouseY, arg(w, 3, 0), w.length > 4 && w[4].equals("shift") ? 1 : 0);
            System.out.println("click " + mouseX + " " + mouseY + " " + e.button() + " " + screen().method_25402(e, false));
        });
        COMMANDS.put("drag", (w, l) -> {
            mouse(w);
            class_11909 e = new class_11909(mouseX, mouseY, arg(w, 5, 0), 0);
            System.out.println("drag " + mouseX + " " + mouseY + " " + screen().method_25403(e, Double.parseDouble(w[3]), Double.parseDouble(w[4])));
        });
        COMMANDS.put("release", (w, l) -> {
            mouse(w);
            System.out.println("release " + mouseX + " " + mouseY + " " + screen().method_25406(new class_11909(mouseX, mouseY, arg(w, 3, 0), 0)));
        });
        COMMANDS.put("scroll", (w, l) -> {
            mouse(w);
            System.out.println("scroll " + mouseX + " " + mouseY + " " + screen().method_25401(mouseX, mouseY, 0, Double.parseDouble(w[3])));
        });
        COMMANDS.put("key", (w, l) -> {
            int key = keyCode(w[1]);
            boolean handled = screen().keyPressed(key);
            System.out.println("key " + key + " " + handled);
            if (!handled && (key == 256 || key == 69 && MC.field_1755 instanceof class_465)) close();
        });
        COMMANDS.put("type", (w, l) -> {
            String text = rest(l, 1);
            boolean handled = false;
            for (char c : text.toCharArray()) handled |= screen().charTyped(c);
            System.out.println("type \"" + text + "\" " + handled);
        });
        COMMANDS.put("close", (w, l) -> close());
        COMMANDS.put("tab", (w, l) -> { // tab <top|bottom> <column> <type> <name> <icon> [item...]: adds a creative tab
            class_1761 tab = new class_1761(class_1761.class_7915.valueOf(w[1].toUpperCase()), Integer.parseInt(w[2]),
                    class_1761.class_7916.valueOf(w[3].toUpperCase()), class_2561.method_43471("itemGroup." + w[4]), stack(w[5], 1));
            for (int i = 6; i < w.length; i++) tab.items.add(stack(w[i], 1));
            class_7706.method_47335().add(tab);
            System.out.println("tab " + (class_7706.method_47335().size() - 1) + " " + w[4]);
        });

        BufferedReader in = new BufferedReader(source);
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) continue;
            Command command = COMMANDS.get(words[0]);
            try {
                if (command == null) System.out.println("? " + line);
                else command.run(words, line.trim());
            } catch (Exception e) {
                System.out.println("! " + line + ": " + e);
                e.printStackTrace();
            }
            System.out.flush();
        }
        System.out.flush();
    }

    /** The text after the first n words of a line. */
    static String rest(String line, int n) { return line.split("\\s+", n + 1).length > n ? line.split("\\s+", n + 1)[n] : ""; }

    static int arg(String[] w, int i, int fallback) { return w.length > i ? Integer.parseInt(w[i]) : fallback; }

    static void mouse(String[] w) {
        mouseX = (int) Double.parseDouble(w[1]);
        mouseY = (int) Double.parseDouble(w[2]);
    }

    static String key(String id) { return id.startsWith("minecraft:") ? id.substring(10) : id; }

    static class_437 screen() {
        if (MC.field_1755 == null) throw new IllegalStateException("no screen open");
        return MC.field_1755;
    }

    static class_1703 menu() { return MC.field_1755 instanceof class_465<?> s ? s.getMenu() : PLAYER.containerMenu; }

    static class_1799 stack(String id, int count) {
        return id.equals("air") || id.equals("minecraft:air") ? class_1799.field_8037 : new class_1799(class_1802.byId(id), count);
    }

    static String show(class_1799 stack) {
        return stack.method_7960() ? "empty" : stack.method_7909() + " " + stack.method_7947();
    }

    static void close() {
        PLAYER.method_7346();
        System.out.println("closed");
    }

    static int keyCode(String name) {
        int i = List.of("escape", "enter", "tab", "backspace", "insert", "delete", "right", "left", "down", "up").indexOf(name);
        if (i >= 0) return 256 + i;
        if (name.equals("space")) return 32;
        if (name.length() == 1) return Character.toUpperCase(name.charAt(0));
        return Integer.parseInt(name);
    }

    /** use <block> [x y z]: places the block, uses it through MultiPlayerGameMode, then opens its menu as the server would. */
    static void use(String[] w, String line) {
        String name = key(w[1]);
        boolean doubled = name.startsWith("double_");
        String id = name.replaceFirst("^double_", "");
        if (id.startsWith("shulker_box:")) id = id.substring(12) + "_shulker_box";
        class_2248 block = class_2248.method_9503(class_1802.byId(id));
        class_2338 pos = new class_2338(arg(w, 2, 0), arg(w, 3, 64), arg(w, 4, 0));
        LEVEL.blocks.put(pos, block.state);
        System.out.println("use " + block + " " + pos.x() + " " + pos.y() + " " + pos.z());
        MC.field_1761.method_2896(PLAYER, class_1268.MAIN_HAND, new class_3965(pos));
        String title = block instanceof class_2336 ? "enderchest" : block instanceof class_3708 ? "barrel" : doubled ? "chestDouble" : "chest";
        if (block instanceof class_2281 || block instanceof class_2336 || block instanceof class_3708)
            open("chest_" + (doubled ? 6 : 3), class_2561.method_43471("container." + title));
        else if (block instanceof class_2480) open("shulker_box", class_2561.method_43471("container.shulkerBox"));
        else if (BLOCK_MENUS.containsKey(id)) open(BLOCK_MENUS.get(id), null);
        else System.out.println("no menu");
    }

    /** Opens the menu of that key with its screen, as the server's open-screen packet would. */
    static void open(String key, class_2561 title) {
        containerId = containerId % 100 + 1;
        int id = containerId;
        class_1661 inv = PLAYER.method_31548();
        // The default title is container.<key>, so some blocks get a key the game does not give
        // them: the game titles the dropper container.dropper, the anvils container.repair, the
        // enchanting table container.enchant, the smithing table container.upgrade, the grindstone
        // container.grindstone_title and the crafting table container.crafting.
        if (title == null) title = class_2561.method_43471("container." + (key.startsWith("chest_") ? "chest" : key));
        class_465<?> screen;
        if (key.matches("chest_[1-6]")) {
            int rows = key.charAt(6) - '0';
            screen = plain(new class_1707(id, inv, rows), title, 114 + rows * 18, "generic_54");
        } else if (key.matches("horse_[0-5]|nautilus")) {
            int columns = key.equals("nautilus") ? 0 : key.charAt(6) - '0';
            class_1309 mount = (class_1309) class_7923.field_41177.method_63535(class_2960.method_60656(key.equals("nautilus") ? "nautilus" : "horse"))
                    .method_5883(LEVEL, class_3730.field_52444);
            class_1277 chest = new class_1277(columns * 3);
            screen = new class_12348(key.equals("nautilus") ? new class_12344(id, inv, chest, mount) : new class_1724(id, inv, chest, mount),
                    inv, title, columns, mount);
        } else screen = switch (key) {
            case "crafting_table" -> book(new class_1714(id, inv), title, "crafting_table");
            case "furnace" -> book(new class_3858(id, inv), title, "furnace");
            case "smoker" -> book(new class_3706(id, inv), title, "smoker");
            case "blast_furnace" -> book(new class_3705(id, inv), title, "blast_furnace");
            case "dispenser" -> plain(new class_1716(id, inv), title, 166, "dispenser");
            case "hopper" -> plain(new class_1722(id, inv), title, 133, "hopper");
            case "grindstone" -> plain(new class_3803(id, inv), title, 166, "grindstone");
            case "brewing_stand" -> plain(new class_1708(id, inv), title, 166, "brewing_stand");
            case "cartography_table" -> plain(new class_3910(id, inv), title, 166, "cartography_table");
            // The lectern gets a plain container screen with no background here, while the game
            // shows the lectern in its own book screen.
            case "lectern" -> plain(new class_3916(id), title, 166, null);
            case "shulker_box" -> new class_495(new class_1733(id, inv), inv, title);
            case "crafter" -> new class_8898(new class_8881(id, inv), inv, title);
            case "enchantment" -> new class_486(new class_1718(id, inv), inv, title);
            case "beacon" -> new class_466(new class_1704(id, inv), inv, title);
            case "loom" -> new class_494(new class_1726(id, inv), inv, title);
            case "stonecutter" -> new class_3979(new class_3971(id, inv), inv, title);
            case "merchant" -> new class_492(new class_1728(id, inv), inv, title);
            case "smithing" -> new class_4895(new class_4862(id, inv), inv, title);
            case "anvil" -> new class_471(new class_1706(id, inv), inv, title);
            case "player_inventory" -> new class_490(PLAYER);
            case "creative_inventory" -> new class_481(PLAYER, null, false);
            default -> throw new IllegalArgumentException("unknown menu key " + key);
        };
        PLAYER.containerMenu = key.endsWith("_inventory") ? PLAYER.field_7498 : screen.getMenu();
        MC.setScreen(screen);
        System.out.println("screen " + name(screen.getClass()) + " menu " + name(screen.getMenu().getClass()) + " id "
                + screen.getMenu().field_7763 + " slots " + screen.getMenu().field_7761.size() + " title \"" + screen.method_25440().getString()
                + "\" image " + screen);
    }

    /** The Minecraft class a (possibly anonymous) class stands for. */
    static String name(Class<?> c) {
        while (!c.getName().startsWith("net.minecraft.")) c = c.getSuperclass();
        return c.getName().substring(14);
    }

    /** A plain container screen of the given image height and background texture. */
    static <T extends class_1703> class_465<T> plain(T menu, class_2561 title, int height, String texture) {
        return new class_465<>(menu, PLAYER.method_31548(), title) {{
            field_2779 = height;
            background = texture == null ? null : class_2960.method_60656("textures/gui/container/" + texture + ".png");
        }};
    }

    static <T extends class_1703> class_465<T> book(T menu, class_2561 title, String texture) {
        class_10260<T> screen = new class_10260<>(menu, new class_507<>(), PLAYER.method_31548(), title);
        screen.background = class_2960.method_60656("textures/gui/container/" + texture + ".png");
        return screen;
    }

    /**
     * set <name> <value...>: client state by name (see README), else a public field of the open menu, the screen or the
     * player, then any field the screen's classes declare, parsed by the field's type (arrays take `index value`).
     */
    static void set(String[] w, String line) throws Exception {
        String[] v = Arrays.copyOfRange(w, 2, w.length);
        switch (w[1]) {
            case "offer" -> {
                class_1728 m = (class_1728) menu();
                class_1914 offer = new class_1914(spec(v[0]), v[1].equals("-") ? class_1799.field_8037 : spec(v[1]), spec(v[2]),
                        v.length > 3 ? Integer.parseInt(v[3]) : 0, v.length > 4 ? Integer.parseInt(v[4]) : 12);
                if (v.length > 5) offer.specialPriceDiff = Integer.parseInt(v[5]);
                m.offers.add(offer);
                System.out.println("set offer " + (m.offers.size() - 1) + " " + show(offer.method_8246()) + " " + show(offer.method_8247())
                        + " " + show(offer.method_8250()) + " " + offer.uses + " " + offer.maxUses);
                return;
            }
            case "map" -> {
                LEVEL.maps.put(new class_9209(Integer.parseInt(v[0])), new class_22(Byte.parseByte(v[1]), v.length > 2 && Boolean.parseBoolean(v[2])));
                System.out.println("set map " + String.join(" ", v));
                return;
            }
            case "vehicle" -> {
                PLAYER.vehicle = v[0].equals("-") ? null : class_7923.field_41177.method_63535(class_2960.method_60654(v[0])).method_5883(LEVEL, class_3730.field_52444);
                System.out.println("set vehicle " + PLAYER.vehicle);
                return;
            }
            case "partial_tick" -> {
                MC.deltaTracker.partialTick = Float.parseFloat(v[0]);
                System.out.println("set partial_tick " + v[0]);
                return;
            }
        }
        String name = Map.of("xp_level", "field_7520", "creative", "instabuild", "costs", "field_7808", "gui_size", "").getOrDefault(w[1], w[1]);
        if (name.isEmpty()) {
            MC.guiWidth = Integer.parseInt(v[0]);
            MC.guiHeight = Integer.parseInt(v[1]);
            if (MC.field_1755 != null) MC.field_1755.init(MC.guiWidth, MC.guiHeight);
            System.out.println("set gui_size " + v[0] + " " + v[1]);
            return;
        }
        Object[] targets = {menu(), MC.field_1755, PLAYER, MC.field_1755};
        for (int i = 0; i < targets.length; i++) {
            Object target = targets[i];
            Field f = target == null ? null : field(target, name, i == 3);
            if (f == null) continue;
            Class<?> t = f.getType();
            if (t.isArray()) {
                Array.set(f.get(target), Integer.parseInt(v[0]), value(t.getComponentType(), v[1]));
                System.out.println("set " + w[1] + " " + Arrays.toString((Object[]) box(f.get(target))));
            } else {
                boolean list = t == List.class || t == class_10291.class_10293.class;
                f.set(target, list ? list(t, v) : value(t, t == String.class ? rest(line, 2) : v[0]));
                System.out.println("set " + w[1] + " " + (list ? String.join(" ", v) : f.get(target)));
            }
            return;
        }
        throw new IllegalArgumentException("no such state: " + w[1]);
    }

    /** A public field of the target, or (`declared`) any field that its classes declare; null when there is none. */
    static Field field(Object target, String name, boolean declared) {
        for (Class<?> c = target.getClass(); declared && c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
        try {
            return declared ? null : target.getClass().getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    static Object box(Object array) {
        Object[] out = new Object[Array.getLength(array)];
        for (int i = 0; i < out.length; i++) out[i] = Array.get(array, i);
        return out;
    }

    /** A field value from text: numbers, booleans, strings, effects (`-` for none). */
    static Object value(Class<?> t, String s) {
        if (t == int.class) return Integer.parseInt(s);
        if (t == float.class) return Float.parseFloat(s);
        if (t == boolean.class) return Boolean.parseBoolean(s);
        if (t == class_6880.class) return s.equals("-") ? null : class_7923.field_41174.method_10223(class_2960.method_60654(s)).orElseThrow();
        return s;
    }

    /** Loom patterns (banner pattern ids) or stonecutter recipes (result item specs). */
    static Object list(Class<?> t, String[] ids) {
        if (t == List.class) {
            List<class_6880<class_2582>> patterns = new ArrayList<>();
            for (String id : ids) patterns.add(class_7923.BANNER_PATTERN.method_10223(class_2960.method_60654(id)).orElseThrow());
            return patterns;
        }
        List<class_10291.class_10292<class_3975>> recipes = new ArrayList<>();
        for (String id : ids) {
            class_1799 result = spec(id);
            recipes.add(new class_10291.class_10292<>(new class_10291<>(context -> result)));
        }
        return new class_10291.class_10293<>(recipes);
    }

    /** An item stack from `id` or `id*count`. */
    static class_1799 spec(String s) {
        String[] p = s.split("\\*");
        return stack(p[0], p.length > 1 ? Integer.parseInt(p[1]) : 1);
    }
}
