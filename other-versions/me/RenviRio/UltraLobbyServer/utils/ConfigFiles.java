/*
 * Creates, fills and serves the plugin's YAML settings files. createConfigs must run first. It
 * registers defaults on the main config, then for each extra file loads it, turns on copyDefaults,
 * adds defaults and saves it, so missing keys get written while values already on disk are kept.
 * It keeps each loaded YamlConfiguration in a field. saveAllConfig, reloadAllConfigs, saveWorlds
 * and the getMenus, getMessages, getWorlds and getTab accessors work on those cached objects and
 * depend on that first call. The getX and setValue helpers instead open a file by name on every
 * call, read or change one key, and for setValue write it straight back.
 */
package me.RenviRio.UltraLobbyServer.utils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import me.RenviRio.UltraLobbyServer.Main;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One instance holds all the cached file objects, so callers must share the same instance to see
 * the same in-memory values.
 */
public class ConfigFiles {

    /**
     * Owning plugin, used for the main config, saveResource and getDataFolder.
     */
    private Main plugin;
    /**
     * File handles paired with the YamlConfiguration fields below, such as msg with msgy, serverc
     * with serc and ws with wsf. All stay null until createConfigs assigns them.
     */
    private File msg;
    private File join;
    private File quit;
    private File tab;
    private File serverc;
    private File chat;
    private File lobby;
    private File ban;
    private File spawns;
    private File jitem;
    private File widgets;
    private File menu;
    private File ws;
    private File tabn;

    /**
     * In-memory copies loaded by createConfigs. saveAllConfig and reloadAllConfigs touch only
     * joiny, quitf, msgy, taby and serc, and saveWorlds handles wsf. The remaining ones are saved,
     * if at all, only inside createConfigs.
     */
    private YamlConfiguration msgy;
    private YamlConfiguration joiny;
    private YamlConfiguration quitf;
    private YamlConfiguration taby;
    private YamlConfiguration serc;
    private YamlConfiguration chaty;
    private YamlConfiguration lobbyy;
    private YamlConfiguration bany;
    private YamlConfiguration spawnsy;
    private YamlConfiguration jitemy;
    private YamlConfiguration widgef;
    private YamlConfiguration menuf;
    private YamlConfiguration wsf;
    private YamlConfiguration tabnf;

    /**
     * Only stores the plugin. No file is touched until createConfigs runs, so every cached field
     * is still null at this point.
     */
    public ConfigFiles(Main pl) {
        plugin = pl;
    }

    /**
     * The order for each file is load from disk, turn on copyDefaults, add defaults, then save.
     * Loading first keeps values a server owner already edited, because a key present in the file
     * wins over its default. Saving last is what writes the new keys. Calling this again repeats
     * the whole sequence and assigns fresh YamlConfiguration objects, so references handed out
     * earlier keep pointing at the old ones.
     */
    public void createConfigs() {
        // With copyDefaults on, getConfig() answers any key added below from these defaults when
        // config.yml lacks it, and saving the main config would write them into the file.
        plugin.getConfig().options().copyDefaults(true);

        plugin.getConfig().addDefault("Settings.General.usePrefix", true);
        plugin.getConfig().addDefault("Settings.General.checkUpdates", false);

        plugin.getConfig().addDefault("Settings.BungeeCord.enabled", false);
        plugin.getConfig().addDefault("Settings.BungeeCord.mainLobby", "lobby1");

        plugin.getConfig().addDefault("Settings.Events.onJoin.clearChat", true);
        plugin.getConfig().addDefault("Settings.Events.onJoin.broadcast", true);
        plugin.getConfig().addDefault("Settings.Events.onJoin.MOTD", true);
        plugin.getConfig().addDefault("Settings.Events.onJoin.actionbarGlobal", true);
        plugin.getConfig().addDefault("Settings.Events.onJoin.actionbarPersonal", true);
        plugin.getConfig().addDefault("Settings.Events.onJoin.Title.Global", false);
        plugin.getConfig().addDefault("Settings.Events.onJoin.Title.Personal", true);
        plugin.getConfig().addDefault("Settings.Events.onJoin.TeleportToLobby", true);
        plugin.getConfig().addDefault("Settings.Events.onJoin.BossBar.global", true);
        plugin.getConfig().addDefault("Settings.Events.onJoin.BossBar.personal", true);
        plugin.getConfig().addDefault("Settings.customTab.enabled", true);

        plugin.getConfig().addDefault("Settings.Events.onQuit.broadcast", true);
        plugin.getConfig().addDefault("Settings.Events.onQuit.actionBar", true);
        plugin.getConfig().addDefault("Settings.Events.onQuit.Title", true);

        plugin.getConfig().addDefault("Settings.Messages.onTeleportToLobby", true);
        plugin.getConfig().addDefault("Settings.securitySystem.enabled", true);

        plugin.getConfig().addDefault("CustomRestartCommand.countdownStart", 15);
        plugin.getConfig().addDefault("CustomRestartCommand.countdownType", "TITLE");

        plugin.getConfig().addDefault("blockCommands.enabled", true);
        plugin.getConfig().addDefault("blockCommands.bypassPermEnabled", true);
        plugin.getConfig().addDefault("blockCommands.message", "&cYou cannot see the plugins of this network/server!");
        // Stored as a YAML list of strings, four command names by default, and read back as a list
        // with getStringList.
        plugin.getConfig().addDefault("blockCommands.commands", Arrays.asList("plugins", "pl", "bukkit:help", "version"));

        plugin.getConfig().addDefault("customHelpCommand.enabled", true);
        plugin.getConfig().addDefault("customHelpCommand.sound.enabled", true);
        plugin.getConfig().addDefault("customHelpCommand.sound.name", "VILLAGER_YES");
        plugin.getConfig().addDefault("customHelpCommand.lines", Arrays.asList("&b&l[&e&l&m------&r &6&lCustomHelp &e&l&m------&b&l]", "&f", "&c/help &7- &2Show this msg",
                "&c/msg <player> <msg> &7- &2Send a private message", "&c/lobby &7- &2Teleport to main lobby", "&f",
                "&b&l[&e&l&m------&r &6&lCustomHelp &e&l&m------&b&l]"));

        plugin.getConfig().addDefault("enabledWorld", Arrays.asList("lobby", "map1", "spawn"));

        plugin.getConfig().addDefault("Settings.Events.onJoin.customNameTab", true);
        // saveDefaultConfig copies the bundled config.yml only when no config.yml exists yet. It
        // does not write the addDefault values above, which stay in memory as fallbacks.
        plugin.saveDefaultConfig();

        // The parent is a relative path, resolved against the server process's working directory.
        // The getX and setValue helpers resolve names against plugin.getDataFolder() instead, so
        // they see these files only when both point at the same folder.
        msg = new File("plugins/UltraLobbyServer", "messages.yml");
        // A missing file is not an error here, because loadConfiguration yields an empty
        // configuration. On a first start every key therefore comes from the defaults below.
        msgy = YamlConfiguration.loadConfiguration(msg);
        // This must be set before the save. Without copyDefaults the defaults would stay in memory
        // only, and messages.yml would hold only the keys already in it.
        msgy.options().copyDefaults(true);
        // Dotted keys become nested YAML sections, so General.noPermission is written as
        // noPermission under a General section.
        msgy.addDefault("prefix", "&bUltraLobby&e<1>&r ");
        msgy.addDefault("General.noPermission", "&cYou have not permissions!");
        msgy.addDefault("General.fewArguments", "&cFew aguments!");
        msgy.addDefault("General.playerNotFound", "&c<player> is not online!");
        msgy.addDefault("General.Reload.Config", "&aAll configs of UltraLobbyServer has been reloaded!");
        msgy.addDefault("General.Reload.Server.countdown", "&4Server reloading in &l<secs>&4!");
        msgy.addDefault("General.Reload.Server.reloaded", "&aServer reloaded!");
        msgy.addDefault("General.Gamemode.changed", "&aYour gamemode has been changed to &d<gamemode>");
        msgy.addDefault("General.Gamemode.types.creative", "Creative");
        msgy.addDefault("General.Gamemode.types.survival", "Survival");
        msgy.addDefault("General.Gamemode.types.adventure", "Adventure");
        msgy.addDefault("General.Gamemode.types.spectator", "Spectator");

        msgy.addDefault("General.fly.enabled", "&dFly mode &aenabled&d!");
        msgy.addDefault("General.fly.disabled", "&dFly mode &cdisabled&d!");

        msgy.addDefault("Lobby.setted", "&aLobby setted at &6<loc>");
        msgy.addDefault("Lobby.noSettedAdmin", "&cLobby no setted!");
        msgy.addDefault("Lobby.noSettedUser", "&cLobby no setted! Please contact with an admin!");
        msgy.addDefault("Lobby.teleported", "&aTeleported to lobby!");
        msgy.addDefault("Lobby.blocked", "&cThe lobby setted is blocked!");
        msgy.addDefault("Lobby.unBlocked", "&aLobby unblocked!");
        msgy.addDefault("Lobby.Blocked", "&aLobby blocked!");

        msgy.addDefault("spawnSystem.created", "&6Spawn &d<id> &acreated!");
        msgy.addDefault("spawnSystem.removed", "&6Spawn &d<id> &cremoved!");
        msgy.addDefault("spawnSystem.teleported", "&aTeleported to &d<id>!");
        msgy.addDefault("spawnSystem.noExists", "&aThis spawn no exists!");
        msgy.addDefault("spawnSystem.alredyExists", "&aSpawn &d<id> &aalredy exists!");

        msgy.addDefault("serverControl.typePlayerName", "&aNow, type a player name! Type &c[Cancel] &ato cancel!");
        msgy.addDefault("serverControl.typeAReason", "&aNow, type a reason for this action! Type &c[Cancel] &ato cancel!");
        msgy.addDefault("serverControl.cancelled", "&cAction cancelled!");

        msgy.addDefault("lagMonitor.Entities.removeFromWorld", "&d<amount> &aentities of the world &d<world> &ahas been removed!");
        msgy.addDefault("lagMonitor.Entities.allWorlds", "&aAll entities of &d<wamount> &aworlds has been removed!");
        msgy.addDefault("lagMonitor.Chunks.allWorlds", "&d<chunks> &achunks of &d<wamount> &aworlds has been unloaded!");
        msgy.addDefault("lagMonitor.Chunks.removeFromWorld", "&d<chunks> &achunks has been unloaded from the world &d<world>");
        msgy.addDefault("lagMonitor.World.noExists", "&cWorld &d<world> &cno exists!");
        msgy.addDefault("lagMonitor.systemInfo", Arrays.asList("&c&lServer System Info &m>--------",
                "&7",
                "&aFree Ram: &l<freeram>mb",
                "&aMax Ram: &l<maxram>mb",
                "&aUsed Ram: &l<usedram>mb",
                "&aProcessors Availables: &l<processors>",
                "&7",
                "&c&l&m----------------------------------"
        ));
        // Writes the stored values plus every default the file lacked, which on the first start is
        // what creates messages.yml. A failed write is only printed, and msgy still holds all
        // values in memory.
        saveConfig(msgy, msg);

        // The events subfolder may not exist yet. Bukkit's save creates missing parent folders, so
        // the same pattern works for the inventories and banSystem folders below.
        join = new File("plugins/UltraLobbyServer/events", "onJoin.yml");
        joiny = YamlConfiguration.loadConfiguration(join);
        joiny.options().copyDefaults(true);
        joiny.addDefault("broadcast", "&c<player> &bjoined the server!");
        joiny.addDefault("ActionBar.global", "&r<customName> &a&ljoined the server!");
        joiny.addDefault("ActionBar.personal", "&aWelcome &5<player> &ato &6<serverName>&a! &3&lOnline: &c<online>&l/&c<max>");
        joiny.addDefault("TitleSubtitle.personal.title", "&c&lWelcome &a&l<player> &c&l!");
        joiny.addDefault("TitleSubtitle.personal.subtitle", "&b&lHave fun!");
        joiny.addDefault("TitleSubtitle.personal.fadeIn", 5);
        joiny.addDefault("TitleSubtitle.personal.fadeOut", 5);
        joiny.addDefault("TitleSubtitle.personal.stay", 10);
        joiny.addDefault("TitleSubtitle.global.title", "");
        joiny.addDefault("TitleSubtitle.global.subtitle", "&a<player> joined");
        joiny.addDefault("TitleSubtitle.global.fadeIn", 5);
        joiny.addDefault("TitleSubtitle.global.fadeOut", 5);
        joiny.addDefault("TitleSubtitle.global.stay", 2);
        joiny.addDefault("BossBar.global.message", "&c&l<player> &a&ljoined the server!");
        joiny.addDefault("BossBar.global.staySeconds", 10);
        joiny.addDefault("BossBar.personal.message", "&a&lWelcome <player> to my server!");
        joiny.addDefault("BossBar.personal.staySeconds", 10);
        joiny.addDefault("MOTD", Arrays.asList("&6&l==========================", "&7", "&aWelcome to &c&l<serverName>", "&aRank: &c&l<rank>", "&7",
                "&6&l=========================="));
        joiny.addDefault("pingMOTD", "<center>&c&lServerMOTD <line> &aWelcome!");
        saveConfig(joiny, join);

        quit = new File("plugins/UltraLobbyServer/events", "onQuit.yml");
        quitf = YamlConfiguration.loadConfiguration(quit);
        quitf.options().copyDefaults(true);
        quitf.addDefault("broadcast", "&c<player> &bleft the server!");
        quitf.addDefault("Actionbar", "&c&l<player> &b&lleft the server!");
        quitf.addDefault("TitleSubtitle.title", "&f");
        quitf.addDefault("TitleSubtitle.subtitle", "&c<player> left!");
        quitf.addDefault("TitleSubtitle.fadeIn", 1);
        quitf.addDefault("TitleSubtitle.fadeOut", 1);
        quitf.addDefault("TitleSubtitle.stay", 5);
        saveConfig(quitf, quit);

        tab = new File("plugins/UltraLobbyServer", "customTab.yml");
        taby = YamlConfiguration.loadConfiguration(tab);
        taby.options().copyDefaults(true);
        // The two literals are joined at compile time into one default string. The angle-bracket
        // tokens stay as plain text in the file for whatever code reads this value.
        taby.addDefault("header", "&a&l<2>&5&k::&r &6&l<serverName>&5&k::&a&l<2><line>&cWelcome <player>" +
                "!<line>&7<line>&7Online Players:");
        taby.addDefault("footer", "&7<line>&d&lRank: &r<rank><line>&d&lTime: &2<hour>     &d&lPing: &2<ping>");
        saveConfig(taby, tab);

        // Each Items entry groups a display name, a lore list, an itemID kept as text and an
        // integer slot, so code can walk the keys of the Items section and read the same four
        // fields from each.
        serverc = new File("plugins/UltraLobbyServer/inventories", "serverControl.yml");
        serc = YamlConfiguration.loadConfiguration(serverc);
        serc.options().copyDefaults(true);
        serc.addDefault("Settings.name", "&b&lServer Control");
        serc.addDefault("Settings.customCmd", "control");
        serc.addDefault("Settings.closeOnClick", true);
        serc.addDefault("Items.setLobby.itemName", "&b&lSetLobby");
        serc.addDefault("Items.setLobby.itemLore",
                Arrays.asList("&7Click here for set the lobby", "&7for THIS server!", "&7", "&6Current: &a<current>"));
        serc.addDefault("Items.setLobby.itemID", "288:0");
        serc.addDefault("Items.setLobby.slot", 1);
        serc.addDefault("Items.teleportToLobby.itemName", "&6&lTeleport to lobby");
        serc.addDefault("Items.teleportToLobby.itemLore",
                Arrays.asList("&7Click here to teleport you to lobby location!"));
        serc.addDefault("Items.teleportToLobby.itemID", "262:0");
        serc.addDefault("Items.teleportToLobby.slot", 10);
        serc.addDefault("Items.blockLobby.itemName", "&c&lBlock actual lobby");
        serc.addDefault("Items.blockLobby.itemLore",
                Arrays.asList("&7Click here after you have set lobby!", "&7", "&4&lYou need OP!", "&6Current: &a<blocked>"));
        serc.addDefault("Items.blockLobby.itemID", "166:0");
        serc.addDefault("Items.blockLobby.slot", 19);
        serc.addDefault("Items.tps.itemName", "&9&lCurrent TPS");
        serc.addDefault("Items.tps.itemLore", Arrays.asList("&7Current TPS: &l<tps>"));
        serc.addDefault("Items.tps.itemID", "323:0");
        serc.addDefault("Items.tps.slot", 3);
        serc.addDefault("Items.ms.itemName", "&4&lCurrent MS");
        serc.addDefault("Items.ms.itemLore", Arrays.asList("&7Current MS: &l<ms>"));
        serc.addDefault("Items.ms.itemID", "340:0");
        serc.addDefault("Items.ms.slot", 12);
        serc.addDefault("Items.nrestart.itemName", "&e&lNeed Restart");
        serc.addDefault("Items.nrestart.itemLore", Arrays.asList("&7Server needs restart: &l<needRestart>"));
        serc.addDefault("Items.nrestart.itemID", "339:0");
        serc.addDefault("Items.nrestart.slot", 21);
        serc.addDefault("Items.gmc.itemName", "&c&lGamemode Creative");
        serc.addDefault("Items.gmc.itemLore", Arrays.asList("&7Change your gamemode to creative"));
        serc.addDefault("Items.gmc.itemID", "57:0");
        serc.addDefault("Items.gmc.slot", 5);
        serc.addDefault("Items.gms.itemName", "&c&lGamemode Survival");
        serc.addDefault("Items.gms.itemLore", Arrays.asList("&7Change your gamemode to survival"));
        serc.addDefault("Items.gms.itemID", "2:0");
        serc.addDefault("Items.gms.slot", 14);
        serc.addDefault("Items.gma.itemName", "&c&lGamemode Adventure");
        serc.addDefault("Items.gma.itemLore", Arrays.asList("&7Change your gamemode to adventure"));
        serc.addDefault("Items.gma.itemID", "278:0");
        serc.addDefault("Items.gma.slot", 23);
        serc.addDefault("Items.gmsp.itemName", "&c&lGamemode Spectator");
        serc.addDefault("Items.gmsp.itemLore", Arrays.asList("&7Change your gamemode to Spectator"));
        serc.addDefault("Items.gmsp.itemID", "7:0");
        serc.addDefault("Items.gmsp.slot", 32);
        serc.addDefault("Items.fly.itemName", "&b&lFly");
        serc.addDefault("Items.fly.itemLore", Arrays.asList("&7Start/Stop fly"));
        serc.addDefault("Items.fly.itemID", "35:0");
        serc.addDefault("Items.fly.slot", 7);
        serc.addDefault("Items.ban.itemName", "&4&lBan");
        serc.addDefault("Items.ban.itemLore", Arrays.asList("&7Click here for ban", "&7a player"));
        serc.addDefault("Items.ban.itemID", "159:14");
        serc.addDefault("Items.ban.slot", 36);
        serc.addDefault("Items.unban.itemName", "&a&lUnban");
        serc.addDefault("Items.unban.itemLore", Arrays.asList("&7Click here for unban", "&7a player"));
        serc.addDefault("Items.unban.itemID", "159:5");
        serc.addDefault("Items.unban.slot", 37);
        serc.addDefault("Items.kick.itemName", "&6&lKick");
        serc.addDefault("Items.kick.itemLore", Arrays.asList("&7Click here for kick", "&7a player"));
        serc.addDefault("Items.kick.itemID", "159:4");
        serc.addDefault("Items.kick.slot", 45);
        serc.addDefault("Items.mute.itemName", "&5&lMute");
        serc.addDefault("Items.mute.itemLore", Arrays.asList("&7Click here for mute", "&7a player"));
        serc.addDefault("Items.mute.itemID", "159:10");
        serc.addDefault("Items.mute.slot", 46);
        saveConfig(serc, serverc);

        chat = new File("plugins/UltraLobbyServer", "chat.yml");
        chaty = YamlConfiguration.loadConfiguration(chat);
        chaty.options().copyDefaults(true);
        chaty.addDefault("AntiSwear.enabled", true);
        chaty.addDefault("AntiSwear.kick.enabled", true);
        chaty.addDefault("AntiSwear.kick.afterBadWords", 5);
        chaty.addDefault("AntiSwear.kick.message", "&4&lDO NOT USE BAD WORDS!<line>&c&lYou will be banned!");
        chaty.addDefault("AntiSwear.messages.block", "&cDo not use bad words! You'll be kicked!");
        chaty.addDefault("AntiSwear.messages.changeInChat", "***");
        chaty.addDefault("AntiSwear.words", Arrays.asList("stupid",
                "lag", "lag", "fuck", "shit", "hax", "hack", "hacker", "ratix"));
        chaty.addDefault("CustomFormat.enabled", true);
        chaty.addDefault("CustomFormat.groups.op.format", "&4&lOP: &c<player> &e<1> &f<msg>");
        chaty.addDefault("CustomFormat.groups.user.format", "<prefix> &c<player> &e<1> &f<msg>");
        chaty.addDefault("CustomFormat.groups.user.permission", "format.user");
        chaty.addDefault("nickTagName.enabled", true);
        chaty.addDefault("nickTagName.messages.successful", "&aYour nick has been changed to&r <nick>");
        chaty.addDefault("nickTagName.groups.op.format", "&4&lOP: &6<player>");
        chaty.addDefault("nickTagName.groups.user.format", "<prefix> &7<player>");
        chaty.addDefault("nickTagName.groups.user.permission", "nicktab.user");
        chaty.addDefault("clearChat.msgEnabled", true);
        chaty.addDefault("clearChat.messages.global", "&d<player> &acleared the chat!");
        chaty.addDefault("clearChat.messages.personal", "&aChat cleared!");
        chaty.addDefault("clearChat.customCmds.clearGlobal", "cglobal");
        chaty.addDefault("clearChat.customCmds.clearPersonal", "cpersonal");
        chaty.addDefault("privateMessage.enabled", true);
        chaty.addDefault("privateMessage.error", "&cYou cannot send a pm yourself!");
        chaty.addDefault("privateMessage.anyMessagesReply", "&cYou have not messages to reply!");
        chaty.addDefault("privateMessage.Sound.enabled", true);
        chaty.addDefault("privateMessage.Sound.soundName", "CLICK");
        chaty.addDefault("privateMessage.Format.toTarget", "&c<sender> &afor you: &r<msg>");
        chaty.addDefault("privateMessage.Format.toSender", "&aTo &c<target>&a: &r<msg>");
        saveConfig(chaty, chat);

        lobby = new File("plugins/UltraLobbyServer", "lobbyProtection.yml");
        lobbyy = YamlConfiguration.loadConfiguration(lobby);
        lobbyy.options().copyDefaults(true);
        lobbyy.addDefault("Prevent.breakBlocks.settings.enabled", true);
        lobbyy.addDefault("Prevent.breakBlocks.settings.message", true);
        lobbyy.addDefault("Prevent.breakBlocks.message", "&cYou cannot break blocks on lobby!");
        lobbyy.addDefault("Prevent.placeBlocks.settings.enabled", true);
        lobbyy.addDefault("Prevent.placeBlocks.settings.message", true);
        lobbyy.addDefault("Prevent.placeBlocks.message", "&cYou cannot place blocks on lobby!");
        lobbyy.addDefault("Prevent.dropItems.settings.enabled", true);
        lobbyy.addDefault("Prevent.dropItems.settings.message", true);
        lobbyy.addDefault("Prevent.dropItems.message", "&cYou cannot drop items on lobby!");
        lobbyy.addDefault("Prevent.explosions.settings.enabled", true);
        lobbyy.addDefault("Prevent.fire.settings.enabled", true);
        lobbyy.addDefault("Prevent.weather.settings.enabled", true);
        lobbyy.addDefault("Prevent.damage.fallDamage.enabled", true);
        lobbyy.addDefault("Prevent.damage.fire.enabled", true);
        lobbyy.addDefault("Prevent.damage.pvp.enabled", true);
        lobbyy.addDefault("Prevent.damage.pvp.msgEnabled", true);
        lobbyy.addDefault("Prevent.damage.pvp.message", "&cPvp is not allowed in lobby!");
        saveConfig(lobbyy, lobby);

        ban = new File("plugins/UltraLobbyServer/banSystem", "settings.yml");
        bany = YamlConfiguration.loadConfiguration(ban);
        bany.options().copyDefaults(true);
        bany.addDefault("Settings.enabled", true);
        bany.addDefault("Messages.Broadcast.Ban", Arrays.asList("&e&m--------> &b&lBan System", "&f",
                "&cPlayer banned: &l<player>", "&cBanned by: &l<admin>",
                "&cReason: &l<reason>", "&e&m-------------------"));
        bany.addDefault("Messages.Broadcast.Kick", Arrays.asList("&e&m--------> &b&lKick System", "&f",
                "&cPlayer kicked: &l<player>", "&cKicked by: &l<admin>",
                "&cReason: &l<reason>", "&e&m-------------------"));
        bany.addDefault("Messages.Broadcast.Mute", Arrays.asList("&e&m--------> &b&lMute System", "&f",
                "&cPlayer muted: &l<player>", "&cMuted by: &l<admin>",
                "&cReason: &l<reason>", "&e&m-------------------"));
        bany.addDefault("Messages.Broadcast.tempBan", Arrays.asList("&e&m--------> &b&lBan System", "&f",
                "&cPlayer banned: &l<player>", "&cBanned by: &l<admin>",
                "&cReason: &l<reason>", "&cUntil: &l<date>", "&e&m-------------------"));
        bany.addDefault("Messages.onKick.Banned",
                "&c&lBANNED PERMANENTLY!<line>&aBy: &6<admin><line>&aReason: &6<reason><line><line>&2&lGet a unban in our shop! &d&lshop.yourweb.net");
        bany.addDefault("Messages.onKick.tempBan",
                "&c&lBANNED TEMPORARILY!<line>&aBy: &6<admin><line>&aReason: &6<reason><line>&aUntil: &6<date><line><line>&2&lGet a unban in our shop! &d&lshop.yourweb.net");
        bany.addDefault("Messages.onKick.Kicked", "&c&lKICKED<line>&aBy: &6<admin><line>&aReason: &6<reason>");
        bany.addDefault("Messages.onKick.youAreBanned", "&c&lYOU ARE BANNED!");
        bany.addDefault("Messages.General.playerNotFound", "&d<player> &cnot found!");
        bany.addDefault("Messages.General.customNoneReason", "None");
        bany.addDefault("Messages.General.isNotBanned", "&d<player> &cis not banned!");
        bany.addDefault("Messages.General.isNotMuted", "&d<player> &cis not muted!");
        bany.addDefault("Messages.General.dateFormatIncorrect", "&cDate format incorrect! It has to be &lday/month/year");
        bany.addDefault("Messages.General.alredyBanned", "&d<player> &cis alredy banned!");
        bany.addDefault("Messages.playerBanned", "&d<player> &ahas been banned permanently!");
        bany.addDefault("Messages.playerUnbanned", "&d<player> &ahas been unbanned!");
        bany.addDefault("Messages.playerKicked", "&d<player> &ahas been kicked!");
        bany.addDefault("Messages.playerMuted", "&d<player> &ahas been muted!");
        bany.addDefault("Messages.playerUnmuted", "&d<player> &ahas been unmuted!");
        bany.addDefault("Messages.General.banYourself", "&cYou cannot ban yourself!");
        bany.addDefault("Messages.General.kickYourself", "&cYou cannot kick yourself!");
        bany.addDefault("Messages.General.muteYourself", "&cYou cannot mute yourself!");
        bany.addDefault("Messages.General.unmuteYourself", "&cYou cannot unmute yourself!");
        bany.addDefault("Messages.General.unbanYourself", "&cYou cannot unban yourself!");
        bany.addDefault("Messages.toPlayer.muted", "&cMuted by &6<admin>&c for &6<reason>&c!");
        bany.addDefault("Messages.toPlayer.youAreMuted", "&cSorry, but you are muted.");
        bany.addDefault("Messages.General.dateUnitInvalid", "&cDate unit invalid! &6Available types: &l<sec - min - hour - day - week - month - year >");
        saveConfig(bany, ban);

        // No defaults are registered, so this load-and-save pair only makes sure spawnSystem.yml
        // exists. On later starts it rewrites whatever spawn entries the file already holds.
        spawns = new File("plugins/UltraLobbyServer", "spawnSystem.yml");
        spawnsy = YamlConfiguration.loadConfiguration(spawns);
        saveConfig(spawnsy, spawns);

        jitem = new File("plugins/UltraLobbyServer", "joinItems.yml");
        jitemy = YamlConfiguration.loadConfiguration(jitem);
        jitemy.options().copyDefaults(true);
        jitemy.addDefault("Items.Example.itemProperties.id", "276:0");
        jitemy.addDefault("Items.Example.itemProperties.slot", 0);
        jitemy.addDefault("Items.Example.itemProperties.name", "&c&lExample Item");
        jitemy.addDefault("Items.Example.itemProperties.lore", Arrays.asList("&7This is a item generated by",
                "&6UltraLobbyServer &7<player>!"));
        jitemy.addDefault("Items.Example.itemProperties.enchant", "DURABILITY");
        jitemy.addDefault("Items.Example.itemExecutor.onRightClick.executeType", "PLAYER_CMD");
        jitemy.addDefault("Items.Example.itemExecutor.onRightClick.execute", "say &aHello world!");
        jitemy.addDefault("Items.Example.itemExecutor.onLeftClick.executeType", "CONSOLE_CMD");
        jitemy.addDefault("Items.Example.itemExecutor.onLeftClick.execute", "say &a&lHello world i am the console!!");
        jitemy.addDefault("Items.Example.itemSettings.enabled", true);
        jitemy.addDefault("Items.Example.itemSettings.requirePermission", false);
        jitemy.addDefault("Items.Example.itemSettings.permission", "joinitems.example");
        jitemy.addDefault("Items.Example.itemSettings.giveOnWorlds", Arrays.asList("world", "lobby", "map1", "hub"));
        saveConfig(jitemy, jitem);

        widgets = new File("plugins/UltraLobbyServer", "widgets.yml");
        widgef = YamlConfiguration.loadConfiguration(widgets);
        widgef.options().copyDefaults(true);
        widgef.addDefault("jumpPads.blockBelow", "REDSTONE_BLOCK");
        widgef.addDefault("jumpPads.blockAbove", "IRON_PLATE");
        // The D suffix makes these Double defaults, so the file holds 5.0 and 3.0, and getDouble
        // returns them unchanged.
        widgef.addDefault("jumpPads.multiplierDistance", 5D);
        widgef.addDefault("jumpPads.multiplierHeigh", 3D);
        widgef.addDefault("jumpPads.Sound.enabled", true);
        widgef.addDefault("jumpPads.Sound.soundName", "ARROW_HIT");
        saveConfig(widgef, widgets);

        menu = new File("plugins/UltraLobbyServer", "menus.yml");
        menuf = YamlConfiguration.loadConfiguration(menu);
        menuf.options().copyDefaults(true);
        menuf.addDefault("Menus.example.menuSettings.title", "&c&lExample Menu");
        menuf.addDefault("Menus.example.menuSettings.rows", 9);
        menuf.addDefault("Menus.example.menuItems.item1.itemProperties.name", "&a&lTest Item");
        menuf.addDefault("Menus.example.menuItems.item1.itemProperties.lore", Arrays.asList("&7Item example of the " +
                        "inventory Example!", "&6A lot of placeholders!", "&3&l<player>", "&3&l<world>",
                "&3&l<health>"));
        menuf.addDefault("Menus.example.menuItems.item1.itemProperties.ID", "2:0");
        menuf.addDefault("Menus.example.menuItems.item1.itemProperties.slot", 5);
        menuf.addDefault("Menus.example.menuItems.item1.itemProperties.enchant", "DURABILITY");
        // In this file execute holds the type and onExecute the action, the reverse of the
        // executeType/execute pair in joinItems.yml. Readers of each file must use that file's own
        // key names.
        menuf.addDefault("Menus.example.menuItems.item1.itemExecutor.RIGHT_CLICK.execute",
                "PLAYER_CMD");
        menuf.addDefault("Menus.example.menuItems.item1.itemExecutor.RIGHT_CLICK.onExecute", "closeinventory");
        menuf.addDefault("Menus.example.menuItems.item1.itemExecutor.LEFT_CLICK.execute",
                "MESSAGE");
        menuf.addDefault("Menus.example.menuItems.item1.itemExecutor.LEFT_CLICK.onExecute", "&4Right-Click to close the inventory!");
        saveConfig(menuf, menu);

        // Only loaded here; worlds.yml is written when saveWorlds is called.
        ws = new File("plugins/UltraLobbyServer", "worlds.yml");
        wsf = YamlConfiguration.loadConfiguration(ws);

        // Unlike the files above, this one is located through plugin.getDataFolder(), the same
        // base the getX and setValue helpers use.
        tabn = new File(plugin.getDataFolder(), "tabPrefixes.yml");
        // With replace set to false, saveResource leaves an existing tabPrefixes.yml as it is. It
        // only copies the bundled copy when the file is absent, and it runs before tabnf is
        // loaded so the very first run already reads the copied file. No addDefault calls are
        // made for this file.
        plugin.saveResource("tabPrefixes.yml", false);
        tabnf = YamlConfiguration.loadConfiguration(tabn);
        // No defaults are registered, so a later save would write back only what was loaded.
        tabnf.options().copyDefaults(true);
    }

    /**
     * Shared write step for createConfigs. An IOException is printed and swallowed, so callers
     * cannot tell whether the file was written and carry on with the in-memory values. Because the
     * method is public, other code can save any YamlConfiguration to any File through it.
     */
    public void saveConfig(YamlConfiguration config, File file) {
        try {
            config.save(file);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the five cached objects for onJoin, onQuit, messages, customTab and serverControl
     * back to disk. Each sits in its own try block, so one failed write does not stop the rest.
     * Changes made through getMenus, getWorlds or getTab are not covered here. createConfigs must
     * have run, or the null fields throw a NullPointerException that no catch here handles.
     */
    public void saveAllConfig() {
        try {
            joiny.save(join);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            quitf.save(quit);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            msgy.save(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            taby.save(tab);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            serc.save(serverc);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This does not save the in-memory main config. It only puts the bundled config.yml in
        // place if the file is missing.
        plugin.saveDefaultConfig();
    }

    /**
     * Rereads the same five files into the existing objects rather than creating new ones, so
     * references obtained earlier from getMessages keep working and see the new text. As in
     * saveAllConfig, each step has its own try, so a malformed file is printed and the next one is
     * still loaded. createConfigs must have run first.
     */
    public void reloadAllConfigs() {
        try {
            joiny.load(join);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        try {
            quitf.load(quit);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }

        try {
            msgy.load(msg);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }

        try {
            taby.load(tab);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }

        try {
            serc.load(serverc);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        // reloadConfig replaces the main config object with a fresh load of config.yml. Its
        // defaults come from the bundled resource, not from the addDefault calls in createConfigs.
        plugin.reloadConfig();
    }

    /**
     * Opens the named file fresh on every call, with no caching. The value reflects the disk at
     * that moment and ignores both the cached fields and the defaults registered by createConfigs.
     * config is a name relative to the data folder and may include a subfolder, such as
     * events/onJoin.yml. A missing file or key returns null.
     */
    public String getString(String config, String path) {
        File file = new File(plugin.getDataFolder(), config);
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        return yaml.getString(path);
    }

    /**
     * Same fresh read. A missing file or key yields false, which is autoboxed, so the result is
     * never null.
     */
    public Boolean getBoolean(String config, String path) {
        File file = new File(plugin.getDataFolder(), config);
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        return yaml.getBoolean(path);
    }

    /**
     * Missing values come back as 0, boxed into a non-null Integer.
     */
    public Integer getInt(String config, String path) {
        File file = new File(plugin.getDataFolder(), config);
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        return yaml.getInt(path);
    }

    /**
     * Missing values come back as 0.0.
     */
    public Double getDouble(String config, String path) {
        File file = new File(plugin.getDataFolder(), config);
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        return yaml.getDouble(path);
    }

    /**
     * Reads the value as a double and narrows it to float. 5.0 becomes 5.0f exactly, while a value
     * such as 0.1 becomes the nearest float and loses some precision. Missing values give 0.0f.
     */
    public Float getFloat(String config, String path) {
        File file = new File(plugin.getDataFolder(), config);
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        return (float) yaml.getDouble(path);
    }

    /**
     * A missing path gives an empty list, not null.
     */
    public List<String> getListString(String config, String path) {
        File file = new File(plugin.getDataFolder(), config);
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        return yaml.getStringList(path);
    }

    /**
     * Returns null when the path is missing or holds a plain value. The section belongs to a
     * configuration loaded just for this call, so changes made to it are never written back by
     * this class.
     */
    public ConfigurationSection getSection(String config, String path) {
        File file = new File(plugin.getDataFolder(), config);
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        return yaml.getConfigurationSection(path);
    }

    /**
     * Each setValue overload is a read-modify-write on disk: load the file, change one key, save
     * it. Other keys in the file are kept. The cached objects from createConfigs are not updated,
     * so code reading msgy or taby sees the old value until reloadAllConfigs runs.
     */
    public void setValue(String config, String path, String value) {
        File file = new File(plugin.getDataFolder(), config);
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        // the text "null" removes the entry
        if ("null".equals(value)) {
            // Matching is case-sensitive, so "NULL" or " null" is stored as text. A Java null
            // reference also ends up removing the key, through the else branch, because set with a
            // null value deletes the entry.
            yaml.set(path, null);
            try {
                yaml.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            yaml.set(path, value);
            try {
                yaml.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This overload is picked for Double arguments. A bare null literal as the value matches all
     * four overloads and does not compile without a cast.
     */
    public void setValue(String config, String path, Double value) {
        File file = new File(plugin.getDataFolder(), config);
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        yaml.set(path, value);
        try {
            yaml.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same read-modify-write for a Boolean. If the save throws, the error is printed and the
     * change is lost, since the loaded object is discarded when the method returns.
     */
    public void setValue(String config, String path, Boolean value) {
        File file = new File(plugin.getDataFolder(), config);
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        yaml.set(path, value);
        try {
            yaml.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chosen for int arguments through autoboxing. For example setValue(name, path, 5) stores 5,
     * while 5.0 would pick the Double overload and store 5.0.
     */
    public void setValue(String config, String path, Integer value) {
        File file = new File(plugin.getDataFolder(), config);
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        yaml.set(path, value);
        try {
            yaml.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the object cached by createConfigs itself, so edits are visible to all callers. It
     * is null before createConfigs, and this class has no call that saves menus.yml afterwards.
     */
    public YamlConfiguration getMenus() {
        return menuf;
    }

    /**
     * Shared msgy instance. reloadAllConfigs refreshes it in place, but a second createConfigs
     * call replaces it, leaving earlier references on the old object.
     */
    public YamlConfiguration getMessages() {
        return msgy;
    }

    /**
     * Edits to the returned object reach disk only through saveWorlds.
     */
    public YamlConfiguration getWorlds() {
        return wsf;
    }

    /**
     * Loaded from the data folder after saveResource. No method in this class saves or reloads it.
     */
    public YamlConfiguration getTab() {
        return tabnf;
    }

    /**
     * Writes wsf to worlds.yml and then reads the file back into the same object, so wsf matches
     * what was written. The reload runs even when the save failed, and then it reads whatever the
     * file held before.
     */
    public void saveWorlds() {
        try {
            wsf.save(ws);
        } catch (IOException e) {
            e.printStackTrace();
        }
            try {
                wsf.load(ws);
            } catch (IOException | InvalidConfigurationException e) {
                e.printStackTrace();
            }
    }
}
