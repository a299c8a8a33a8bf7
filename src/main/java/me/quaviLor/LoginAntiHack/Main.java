/*
 * Plugin entry point. On enable it registers an EventListener bound to this plugin and writes the
 * bundled default config if no config file exists yet. It handles /lah for players holding
 * lah.admin. With no arguments it prints help. "SetLogin" or "SetAfterLogin" store the sender's
 * block position and world name in the "database" config section, which EventListener reads on
 * join and after ".legit". The config is saved to disk after each change.
 */
package me.quaviLor.LoginAntiHack;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	@Override
	public void onEnable() {
	    getLogger().info("Plugin Enabled!");
	    // The listener receives this plugin so it can read the same in-memory config that the
	    // commands update.
	    getServer().getPluginManager().registerEvents(new EventListener(this), this); 
	    saveDefaultConfig();
	}
	 
	@Override
	public void onDisable() {
	    getLogger().info("Plugin Disabled!");
	    saveDefaultConfig();
	}
	 
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
	    // Returning false makes Bukkit show the command's usage text to non-player senders.
	    if(!(sender instanceof Player)){
	    	return false;
	    }
	    Player player = (Player) sender;
	    // The label is the alias that was typed. Any alias other than "lah" does nothing and still
	    // returns true.
	    if(label.equalsIgnoreCase("lah")){
	    	if(player.hasPermission("lah.admin")){
    	if(args.length==0){
    		/*The help page text*/
    	    player.sendMessage("§4*--------------------§6LoginAntiHack§4--------------------*");
    	    player.sendMessage("§aAvaliable admin commands:");
    	    player.sendMessage("§6>/lah SetLogin §c(Set the location where the players will be teleported before they type .legit)");
    	    player.sendMessage("§6>/lah SetAfterLogin §c(Set the location where the players will be teleported after they type .legit)");
    	    player.sendMessage("§4*--------------------§6LoginAntiHack§4--------------------*");
    	}else if(args.length==1){
    		/*The real commands and functions*/
    		if(args[0].equalsIgnoreCase("SetLogin")){
    			// Block coordinates are floored, so a player standing at x=-0.5 is stored as -1.
    			int x = player.getLocation().getBlockX();
    			int y = player.getLocation().getBlockY();
    			int z = player.getLocation().getBlockZ();
    			String world = player.getWorld().getName();
    			/*Saving*/
    			getConfig().getConfigurationSection("database").set("FLocWorld", world);
    			getConfig().getConfigurationSection("database").set("FLocX", x);
    			getConfig().getConfigurationSection("database").set("FLocY", y);
    			getConfig().getConfigurationSection("database").set("FLocZ", z);
    			// Saving writes the spot to disk so it survives restarts. The listener reads the
    			// in-memory config, so the new spot applies at once.
    			saveConfig();
    			player.sendMessage(ChatColor.GREEN + "You succesfully submited the Login spawnpoint!");
    		}else if(args[0].equalsIgnoreCase("SetAfterLogin")){
    			int x = player.getLocation().getBlockX();
    			int y = player.getLocation().getBlockY();
    			int z = player.getLocation().getBlockZ();
    			String world = player.getWorld().getName();
    			/*Saving*/
    			getConfig().getConfigurationSection("database").set("ALocWorld", world);
    			getConfig().getConfigurationSection("database").set("ALocX", x);
    			getConfig().getConfigurationSection("database").set("ALocY", y);
    			getConfig().getConfigurationSection("database").set("ALocZ", z);
    			saveConfig();
    			player.sendMessage(ChatColor.GREEN + "You succesfully submited the AfterLogin spawnpoint!");	
    		}else{
    			player.sendMessage(ChatColor.RED + "Wrong arguments type /lah for help.");
    		}
    	}else{
    		player.sendMessage(ChatColor.RED + "Wrong arguments type /lah for help.");
    	}
	}else{
		player.sendMessage(ChatColor.RED + "You don't have perrmission to execute that command.");
	}
	}
	   // Reached by every player sender, so Bukkit never prints usage to players.
	   return true;
	}

}
