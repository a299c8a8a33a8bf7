/*
 * Holds each joining player in a locked state until they type ".legit" in chat. On join a player
 * is flagged in the check map unless they hold lah.bypass, and a flagged player may be teleported
 * to the stored login spot two ticks later. While the flag is set, moves into a new block are
 * undone, every command except login is cancelled, and chat is cancelled. Typing ".legit" clears
 * the flag and may teleport the player to the after-login spot. Messages, switches and coordinates
 * come from the "configuration" and "database" config sections that Main's /lah subcommands write.
 */
package me.quaviLor.LoginAntiHack;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class EventListener implements Listener{
	
	/**
	 * Plugin used for config reads and the scheduler.
	 */
	Main pl;
    EventListener(Main plugin) {
        this.pl = plugin;
    }
    /**
     * Lock flag per player. True means still waiting for ".legit". Every handler reads it with
     * getOrDefault(player, false), so a player with no entry is treated as free.
     */
    HashMap<Player, Boolean> check = new HashMap<Player, Boolean>();
    
    @EventHandler
    public void onJoin(final PlayerJoinEvent e){
    	
        final Player player = e.getPlayer();
            
        	     
        // Set before the permission check, so bypass players are briefly flagged and then
        // overwritten with false.
        check.put(player, true); 
        
        if(player.hasPermission("lah.bypass")){
        	player.sendMessage(ChatColor.GREEN + "You bypassed the LoginAntiHack!");
        	check.put(player, false);
        }else{
           
            if(pl.getConfig().getConfigurationSection("configuration").getBoolean("ForceTpPlayerToLoginArea")){
            	
	            // Only the world key is checked here. The coordinates are read with getInt, which
	            // gives 0 when a key is absent.
	            if(pl.getConfig().getConfigurationSection("database").contains("FLocWorld")){
	                 // Runs on the main thread two ticks after the join event rather than inside
	                 // it.
	                 pl.getServer().getScheduler().scheduleSyncDelayedTask(pl, new Runnable() {
	                     @Override
	                     public void run() {
	                    	 String w = pl.getConfig().getConfigurationSection("database").getString("FLocWorld");
	                    	    World world = Bukkit.getServer().getWorld(w);
	                    	 int x = pl.getConfig().getConfigurationSection("database").getInt("FLocX");
	                    	 int y = pl.getConfig().getConfigurationSection("database").getInt("FLocY");
	                    	 int z = pl.getConfig().getConfigurationSection("database").getInt("FLocZ");
	                    	 Location loc = new Location(world,x,y,z);
	                    	 player.teleport(loc);
	                     }
	                 }, 2L);
	            }else{
	            	if(player.hasPermission("lah.admin")){
	                	player.sendMessage(ChatColor.RED + "Error in Configuration! The location 'ForceTpPlayerToLoginArea' is not seted! Type /lah setlogin to set it.");
	                }
	            }
            }  
        }
    }
    @EventHandler
    public void onMove(PlayerMoveEvent e){
    	
    	Player player = e.getPlayer();
    	// Only a change of block is blocked. Moving from x=10.2 to 10.8 in the same block, or
    	// turning the head, passes. Moving to x=11.1 enters a new block, so the player is sent
    	// back to e.getFrom().
    	if(check.getOrDefault(player, false)){
    			if(!e.getFrom().getBlock().equals(e.getTo().getBlock())){	
    				
    				// Replacing & with § lets config text use colour codes such as "&c".
    				player.sendMessage(pl.getConfig().getConfigurationSection("configuration").getString("NotAllowedToMove").replaceAll("&", "§"));
    				player.teleport(e.getFrom());		
    				
    			}else{
    			e.setCancelled(false);}
    	}
    }
	@EventHandler(priority = EventPriority.HIGH)
    public void onCommand(PlayerCommandPreprocessEvent e){
				
		Player player = e.getPlayer();
		if(check.getOrDefault(player, false)){
			// Worked case: "/plugin:login secret" gives the first token "/plugin:login", then
			// "plugin:login", then "login", so it is allowed. "/loginx" stays "loginx" and is
			// cancelled.
			if(!isLoginCommand(e.getMessage())){
			player.sendMessage(pl.getConfig().getConfigurationSection("configuration").getString("NotAllowedToChat").replaceAll("&", "§"));
			e.setCancelled(true);}
		}
		}

	private boolean isLoginCommand(String message){
		// Taking only the first whitespace-separated token drops any arguments. An empty message
		// gives an empty label and returns false.
		String label = message.trim().split("\\s+", 2)[0];
		if(label.startsWith("/")){
			label = label.substring(1);
		}
		// The last colon is used, so a namespaced label such as "a:b:login" still reduces to
		// "login".
		int colon = label.lastIndexOf(':');
		if(colon >= 0){
			label = label.substring(colon + 1);
		}
		return label.equalsIgnoreCase("login");
	}

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onChat(PlayerChatEvent e){
    		    
        final Player player = e.getPlayer();

        	// Exact match ignoring case. ".legit " with a trailing space does not match and falls
        	// through to the normal chat lock.
        	if(e.getMessage().equalsIgnoreCase(".legit")){
        		if(check.getOrDefault(player, false) == false){
        			player.sendMessage(ChatColor.RED + "You have already done this.");
        			e.setCancelled(true);
        		}
        		else if(check.getOrDefault(player, false)){
	        		// The flag is cleared before the optional teleport, so later moves and chat
	        		// are free even if no after-login spot is set.
	        		check.put(player, false);
	        		e.setCancelled(true);
	        		player.sendMessage(pl.getConfig().getConfigurationSection("configuration").getString("MsgAfterlegit").replaceAll("&", "§"));
	        		if(pl.getConfig().getConfigurationSection("configuration").getBoolean("ForceTpPlayerToAfterLoginArea")){
		        		// Presence is judged by ALocX, while the world is read from ALocWorld.
		        		if(pl.getConfig().getConfigurationSection("database").contains("ALocX")){
			        		String w = pl.getConfig().getConfigurationSection("database").getString("ALocWorld");
		                	 World world = Bukkit.getServer().getWorld(w);
		                	 int x = pl.getConfig().getConfigurationSection("database").getInt("ALocX");
		                	 int y = pl.getConfig().getConfigurationSection("database").getInt("ALocY");
		                	 int z = pl.getConfig().getConfigurationSection("database").getInt("ALocZ");
		                	 Location loc = new Location(world,x,y,z);
		                	 player.teleport(loc);
		        		}else{
		        			if(player.hasPermission("lah.admin")){
		        				player.sendMessage(ChatColor.RED + "Error in Configuration! the location 'ForceTpPlayerToAfterLoginArea' is not seted!Type /lah SetAfterLogin to set it.");
		        				
		        			}
		        		}
			        }	        	        		
        		}    		        		
        	}              
        	else if(check.getOrDefault(player, false)){   
         			    // Any other chat from a flagged player is cancelled.
         			    e.setCancelled(true);
                    	player.sendMessage(pl.getConfig().getConfigurationSection("configuration").getString("NotAllowedToChat").replaceAll("&", "§"));
        	}   	
    	}
    }
