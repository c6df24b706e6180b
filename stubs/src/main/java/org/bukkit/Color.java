package org.bukkit;

import lombok.Value;

/** Stand-in for Bukkit's Color: red, green and blue parts. */
@Value(staticConstructor = "fromRGB")
public class Color {
    int red;
    int green;
    int blue;
}
