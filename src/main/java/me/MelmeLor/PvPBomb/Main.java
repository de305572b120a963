/*
 * Adds a craftable bomb item and lets players throw it so that it explodes. On enable, missing
 * configuration keys are filled with defaults and saved. A shaped 3x3 recipe is then built once
 * from the Recipe-1 to Recipe-9 and Bomb-ID values. A right-click into air with an unenchanted
 * item whose display name matches Bomb-Name drops a plain item of the bomb type, which explodes
 * after a delay. Throw settings are read from the shared plugin configuration on each throw, so
 * later changes to the loaded configuration affect later throws but not the recipe.
 */
package me.MelmeLor.PvPBomb;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class is both the plugin and its own event listener, so a single instance handles enable,
 * disable and interact events.
 */
public class Main extends JavaPlugin implements Listener {

	public void onEnable() {
		final ConsoleCommandSender console = getServer().getConsoleSender();
		PluginManager pm = getServer().getPluginManager();
		// Without this registration, onBombThrow is never called.
		pm.registerEvents(this, this);
		System.out.println("PvPBomb enabled! Plugin by BombMaker");

		console.sendMessage("             §3BombMaker:");
		console.sendMessage("§6My Server: bombserver.example");

		console.sendMessage("§4Loading Config..."); // Load Config
		// This runs before the per-key checks, so keys supplied by configuration defaults are
		// already present and are not reported as missing.
		LoadConfig();

		// Each block writes a default only when the key is absent. Values already in the file are
		// kept even when they have the wrong type, and later code reports those when it tries to
		// use them.
		if(!getConfig().contains("Bomb-ID")) {
			console.sendMessage("§4Missing Property §6Bomb-ID§4, generating...");
			getConfig().set("Bomb-ID", 46);
		}

		if(!getConfig().contains("Bomb-Name")) { //Bomb ID und stuff
			console.sendMessage("§4Missing Property §6Bomb-Name§4, generating...");
			getConfig().set("Bomb-Name", "§eBomb");
		}

		if(!getConfig().contains("Recipe-1")) { //Recipe
			console.sendMessage("§4Missing Property §6Recipe-1§4, generating...");
			getConfig().set("Recipe-1", 289);
		}
		if(!getConfig().contains("Recipe-2")) {
			console.sendMessage("§4Missing Property §6Recipe-2§4, generating...");
			getConfig().set("Recipe-2", 289);
		}
		if(!getConfig().contains("Recipe-3")) {
			console.sendMessage("§4Missing Property §6Recipe-3§4, generating...");
			getConfig().set("Recipe-3", 289);
		}
		if(!getConfig().contains("Recipe-4")) {
			console.sendMessage("§4Missing Property §6Recipe-4§4, generating...");
			getConfig().set("Recipe-4", 289);
		}
		if(!getConfig().contains("Recipe-5")) {
			console.sendMessage("§4Missing Property §6Recipe-5§4, generating...");
			getConfig().set("Recipe-5", 46);
		}
		if(!getConfig().contains("Recipe-6")) {
			console.sendMessage("§4Missing Property §6Recipe-6§4, generating...");
			getConfig().set("Recipe-6", 289);
		}
		if(!getConfig().contains("Recipe-7")) {
			console.sendMessage("§4Missing Property §6Recipe-7§4, generating...");
			getConfig().set("Recipe-7", 289);
		}
		if(!getConfig().contains("Recipe-8")) {
			console.sendMessage("§4Missing Property §6Recipe-8§4, generating...");
			getConfig().set("Recipe-8", 289);
		}
		if(!getConfig().contains("Recipe-9")) {
			console.sendMessage("§4Missing Property §6Recipe-9§4, generating...");
			getConfig().set("Recipe-9", 289);
		}

		if(!getConfig().contains("Damage-Blocks")) { //Bomb stuff
			console.sendMessage("§4Missing Property §6Damage-Blocks§4, generating...");
			getConfig().set("Damage-Blocks", false);
		}
		if(!getConfig().contains("Fire-Blocks")) {
			console.sendMessage("§4Missing Property §6Fire-Blocks§4, generating...");
			getConfig().set("Fire-Blocks", false);
		}
		if(!getConfig().contains("Explosion-Radius")) {
			console.sendMessage("§4Missing Property §6Explosion-Radius§4, generating...");
			getConfig().set("Explosion-Radius", 5);
		}
		if(!getConfig().contains("Explode-Delay")) {
			console.sendMessage("§4Missing Property §6Explode-Delay§4, generating...");
			getConfig().set("Explode-Delay", 5);
		}
		if(!getConfig().contains("Throw-Message")) {
			console.sendMessage("§4Missing Property §6Throw-Message§4, generating...");
			getConfig().set("Throw-Message", "You've thrown a bomb!");
		}
		if(!getConfig().contains("Special-Effects")) {
			console.sendMessage("§4Missing Property §6Special-Effects§4, generating...");
			getConfig().set("Special-Effects", true);
		}
		if(!getConfig().contains("Throw-Permission")) {
			console.sendMessage("§4Missing Property §6Throw-Permission§4, generating...");
			getConfig().set("Throw-Permission", "pvpbomb.throw.bomb");
		}
		if(!getConfig().contains("Infinite-Supply")) {
			console.sendMessage("§4Missing Property §6Infinite-Supply§4, generating...");
			getConfig().set("Infinite-Supply", "pvp.supply.infinite");
		}

		console.sendMessage("§2Config loaded!");
		// The filled-in defaults are written to disk here, before the recipe reads them.
		saveConfig();

		// The recipe must be created after the defaults above are set, because it reads every
		// Recipe key and Bomb-ID.
		createBombRecipe(); // Load Recipe
		console.sendMessage("§4Loading Recipe...");
		console.sendMessage("§2Recipe loaded!");
		console.sendMessage("§2Finished Loading!!!");
	}

	/**
	 * Writes the in-memory configuration back to disk, including any values changed while the
	 * server ran.
	 */
	public void onDisable() {
		saveConfig();
		System.out.println("Config saved!");
		System.out.println("PvPBomb disabled! Plugin by BombMaker");
	}

	/**
	 * Checks Recipe-1 through Recipe-9 and then Bomb-ID in that order. The first value that is not
	 * stored as an integer is reported, and no recipe is added. For example, if Recipe-3 holds a
	 * text value, only the Recipe-3 warning is sent, even if later keys are also wrong. The checks
	 * test only the stored type, not which material the number maps to.
	 */
	public void createBombRecipe() {
		final ConsoleCommandSender console = getServer().getConsoleSender();
		if (getConfig().get("Recipe-1") instanceof Integer) {
			if (getConfig().get("Recipe-2") instanceof Integer) {
				if (getConfig().get("Recipe-3") instanceof Integer) {
					if (getConfig().get("Recipe-4") instanceof Integer) {
						if (getConfig().get("Recipe-5") instanceof Integer) {
							if (getConfig().get("Recipe-6") instanceof Integer) {
								if (getConfig().get("Recipe-7") instanceof Integer) {
									if (getConfig().get("Recipe-8") instanceof Integer) {
										if (getConfig().get("Recipe-9") instanceof Integer) {
											if(getConfig().get("Bomb-ID") instanceof Integer) {
												int id = (Integer) getConfig().get("Bomb-ID");
												// The crafted result is one item of the Bomb-ID
												// type, named with Bomb-Name so that onBombThrow can
												// recognise it by that name.
												ItemStack bomb = new ItemStack(id);
												ItemMeta bm = bomb.getItemMeta();
												bm.setDisplayName(getConfig().getString("Bomb-Name"));
												bomb.setItemMeta(bm);

												Material recipeMaterial1 = Material.getMaterial((Integer) getConfig().get("Recipe-1"));
												Material recipeMaterial2 = Material.getMaterial((Integer) getConfig().get("Recipe-2"));
												Material recipeMaterial3 = Material.getMaterial((Integer) getConfig().get("Recipe-3"));
												Material recipeMaterial4 = Material.getMaterial((Integer) getConfig().get("Recipe-4"));
												Material recipeMaterial5 = Material.getMaterial((Integer) getConfig().get("Recipe-5"));
												Material recipeMaterial6 = Material.getMaterial((Integer) getConfig().get("Recipe-6"));
												Material recipeMaterial7 = Material.getMaterial((Integer) getConfig().get("Recipe-7"));
												Material recipeMaterial8 = Material.getMaterial((Integer) getConfig().get("Recipe-8"));
												Material recipeMaterial9 = Material.getMaterial((Integer) getConfig().get("Recipe-9"));

												MaterialData recipeData1 = new MaterialData(recipeMaterial1);
												MaterialData recipeData2 = new MaterialData(recipeMaterial2);
												MaterialData recipeData3 = new MaterialData(recipeMaterial3);
												MaterialData recipeData4 = new MaterialData(recipeMaterial4);
												MaterialData recipeData5 = new MaterialData(recipeMaterial5);
												MaterialData recipeData6 = new MaterialData(recipeMaterial6);
												MaterialData recipeData7 = new MaterialData(recipeMaterial7);
												MaterialData recipeData8 = new MaterialData(recipeMaterial8);
												MaterialData recipeData9 = new MaterialData(recipeMaterial9);

												// The letters run row by row, so Recipe-1 to
												// Recipe-3 form the top row, Recipe-4 to Recipe-6
												// the middle row and Recipe-7 to Recipe-9 the bottom
												// row.
												ShapedRecipe recipe = new ShapedRecipe(bomb)
														.shape("ABC", "DEF", "GHI")
														.setIngredient('A', recipeData1)
														.setIngredient('B', recipeData2)
														.setIngredient('C', recipeData3)
														.setIngredient('D', recipeData4)
														.setIngredient('E', recipeData5)
														.setIngredient('F', recipeData6)
														.setIngredient('G', recipeData7)
														.setIngredient('H', recipeData8)
														.setIngredient('I', recipeData9);
												getServer().addRecipe(recipe);
											} else {
												console.sendMessage("§4Invalid Value : §6Bomb-ID§4!!!");
											}
										} else {
											console.sendMessage("§4Warning: Value of §6Recipe-9 §4isn't a valid Material!");
										}
									} else {
										console.sendMessage("§4Warning: Value of §6Recipe-8 §4isn't a valid Material!");
									}
								} else {
									console.sendMessage("§4Warning: Value of §6Recipe-7 §4isn't a valid Material!");
								}
							} else {
								console.sendMessage("§4Warning: Value of §6Recipe-6 §4isn't a valid Material!");
							}
						} else {
							console.sendMessage("§4Warning: Value of §6Recipe-5 §4isn't a valid Material!");
						}
					} else {
						console.sendMessage("§4Warning: Value of §6Recipe-4 §4isn't a valid Material!");
					}
				} else {
					console.sendMessage("§4Warning: Value of §6Recipe-3 §4isn't a valid Material!");
				}
			} else {
				console.sendMessage("§4Warning: Value of §6Recipe-2 §4isn't a valid Material!");
			}
		} else {
			console.sendMessage("§4Warning: Value of §6Recipe-1 §4isn't a valid Material!");
		}
	}
	/**
	 * Copies any defaults attached to the configuration into it and saves the result to the
	 * plugin's configuration file.
	 */
	public void LoadConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	@SuppressWarnings("deprecation")
	@EventHandler(priority=EventPriority.HIGH)
	public void onBombThrow(PlayerInteractEvent e) {
		final Player player = e.getPlayer();
		// All four conditions must hold. The held item must have no enchantments, the click must
		// be into air, and the hand must hold an item that has metadata. Block clicks and left
		// clicks are ignored.
		if (player.getItemInHand().getEnchantments().isEmpty() && e.getAction() == Action.RIGHT_CLICK_AIR && player.getItemInHand().getType() != Material.AIR && player.getItemInHand().hasItemMeta()) {
			String bombname = (String) getConfig().get("Bomb-Name");
			// The item is recognised by display name only, compared without regard to case, with
			// colour codes counted as part of the name. The held item's type is not compared with
			// Bomb-ID.
			if(player.getItemInHand().getItemMeta().hasDisplayName() && player.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(bombname)) {
				// The required permission node is read from Throw-Permission on every throw.
				if(player.hasPermission((String) getConfig().get("Throw-Permission"))) { 
					Location location = player.getLocation();
					if(getConfig().get("Bomb-ID") instanceof Integer) {
											int id = (Integer) getConfig().get("Bomb-ID");
											Material bomb = Material.getMaterial(id);
											ItemStack bombitem = new ItemStack(bomb);
											ItemMeta bm = bombitem.getItemMeta();
											bm.setDisplayName((String) getConfig().get("Bomb-Name"));
											bombitem.setItemMeta(bm);

											// Only false, as a string or a boolean, skips removal for
											// everyone. Any other value is treated as a permission
											// node whose holders keep their bomb.
											if(!"false".equals(getConfig().getString("Infinite-Supply"))) {
												if (!(player.hasPermission(getConfig().getString("Infinite-Supply")))) {
													// removeItem takes away a single matching item,
													// comparing type and the Bomb-Name display name, so
													// one bomb from the held stack is used per throw.
													player.getInventory().removeItem(bombitem);
												}
											}
											
											// The thrown item is a new, unnamed stack of the bomb
											// type, separate from the item removed from the
											// inventory.
											final Item dropped = player.getWorld().dropItem(location, new ItemStack(bomb));
											// Each setX, setY and setZ call writes back the value
											// it just read. The velocity therefore becomes the
											// player's look direction plus three times the dropped
											// item's current velocity.
											dropped.setVelocity(player.getLocation().getDirection().add(dropped.getVelocity().setX(dropped.getVelocity().getX())).add(dropped.getVelocity().setY(dropped.getVelocity().getY())).add(dropped.getVelocity().setZ(dropped.getVelocity().getZ())));
											// A 500-tick pickup delay keeps players from
											// collecting the bomb before it explodes.
											dropped.setPickupDelay(500);

											// The fire and block-damage flags are captured when
											// the bomb is thrown, so a later change does not
											// affect a bomb that is already falling.
											final boolean fire = getConfig().getBoolean("Fire-Blocks");
											final boolean damage = getConfig().getBoolean("Damage-Blocks");
											// Both Explosion-Radius and Explode-Delay must be
											// stored as integers. Otherwise a warning is logged,
											// and the throw message and both tasks are skipped.
											if (getConfig().get("Explosion-Radius") instanceof Integer) {
												final int radius = (Integer) getConfig().get("Explosion-Radius");
												if(getConfig().get("Explode-Delay") instanceof Integer) {
													final int delay = (Integer) getConfig().get("Explode-Delay");
													player.sendMessage((String) getConfig().get("Throw-Message"));

													// Starting at once and then every 5 ticks, this task
													// plays flame and fizz effects at the item's current
													// position, so the effects follow the bomb as it
													// moves. taskid is captured so the task can be
													// cancelled later.
													final int taskid = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
														public void run() {
															dropped.getWorld().playEffect(dropped.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
															dropped.getWorld().playSound(dropped.getLocation(), Sound.FIZZ, 10, 1);
														}
													}, 0, 5);

													// The delay is given in seconds and converted at 20
													// ticks per second. For example, the default 5 gives
													// 100 ticks.
													getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
														public void run() {
															double x = dropped.getLocation().getX();
															double y = dropped.getLocation().getY();
															double z = dropped.getLocation().getZ();
															// The explosion happens wherever the item has come
															// to rest, using the radius as explosion power and
															// the fire and damage flags captured at throw time.
															dropped.getWorld().createExplosion(x, y, z, radius, fire, damage);
															dropped.remove();
															// When effects are on, the repeating task is stopped
															// here, after the explosion. When they are off, it
															// was already cancelled right after scheduling.
															if(getConfig().getBoolean("Special-Effects")) getServer().getScheduler().cancelTask(taskid);
														}
													}, delay * 20L);
													// If Special-Effects is false, the effect task is
													// cancelled in the same tick it was scheduled, so it
													// does not run.
													if(getConfig().getBoolean("Special-Effects"))  {
													} else {
														getServer().getScheduler().cancelTask(taskid);
													}
												} else {
													getServer().getLogger().warning("Failed BombThrowEvent: 'Explode-Delay' has no valid value!!!");
												}
											} else {
												getServer().getLogger().warning("Failed BombThrowEvent: 'Explosion-Radius' has no valid value!!!");
											}
								}
				} else {
					player.sendMessage("§cYou don't have Permission.");
				}
			}
		}
	}
}
