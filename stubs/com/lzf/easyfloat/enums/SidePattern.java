// Stand-in for EasyFloat (com.lzf.easyfloat), not served: how a float settles after a drag;
// DEFAULT leaves it where it is (floats here are not dragged).
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /**
     * Only DEFAULT exists here; EasyFloat's enum also has patterns that snap a float to a side.
     */
    DEFAULT
}
