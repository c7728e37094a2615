package org.bukkit.enchantments;

public abstract class Enchantment {
}
