// Stand-in for pedro encoder's com.pedro.encoder.utils.gl.GlUtil: shader program and raw-resource helpers.
package com.pedro.encoder.utils.gl;

import android.content.Context;
import android.opengl.GLES20;

import java.io.InputStream;
import java.util.Scanner;

public class GlUtil {

    /**
     * This stub checks neither compile nor link status, so a bad shader still gives a program id,
     * unlike the library, which gives 0 when linking fails.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public static String getStringFromRaw(Context context, int id) {
        InputStream in = context.getResources().openRawResource(id);
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
