// Stand-in for pedro encoder's com.pedro.encoder.input.gl.render.ManagerRender: holds the number of filter slots.
package com.pedro.encoder.input.gl.render;

public class ManagerRender {
    public static int numFilters = 1;
}
