/*
 * Stream filter that feeds the previous filter's output and an overlay image from a Bitmap to a
 * shader program, along with alpha and a colour to replace. initGlFilter must run first to build
 * the program and look up every handle; drawFilter then binds vertices, matrices, both textures
 * and uniforms each frame. loadBitmap only marks the overlay for upload, and drawFilter, which
 * issues the GL calls, performs the upload on its next run. updateTranslation and setScale rewrite
 * the overlay coordinates in transformBuffer, and release deletes the program and texture.
 */
package app.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.ishowlife.cn.R;
import com.pedro.encoder.input.gl.Sprite;
import com.pedro.encoder.input.gl.TextureLoader;
import com.pedro.encoder.input.gl.render.filters.BaseFilterRender;
import com.pedro.encoder.utils.gl.GlUtil;
import com.pedro.encoder.utils.gl.ImageStreamObject;
import com.pedro.encoder.utils.gl.StreamObjectBase;
import com.pedro.encoder.utils.gl.TranslateTo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ShaderRenderer extends BaseFilterRender {
  /**
   * Interleaved layout: each of the four corners holds x, y, z followed by u, v, so one vertex is
   * 5 floats or 20 bytes, the stride used in drawFilter.
   */
  public final float[] quadVertices = new float[] {
      -1f, -1f, 0, // 0
      0f, 0f, // TexCoord 0
      1f, -1f, 0, // 1
      1f, 0f, // TexCoord 1
      -1f, 1f, 0, // 2
      0f, 1f, // TexCoord 2
      1f, 1f, 0, // 3
      1f, 1f // TexCoord 3
  };

  /**
   * Handles stay at -1 until initGlFilter looks them up.
   */
  public int programId = -1;
  public int positionHandle = -1;
  public int texCoordHandle = -1;
  public int objectCoordHandle = -1;
  public int mvpMatrixHandle = -1;
  public int stMatrixHandle = -1;
  public int samplerHandle = -1;
  public int objectHandle = -1;
  public int alphaHandle = -1;
  public int colorHandle = -1;
  /**
   * A first entry of -1 means no overlay texture is loaded: drawFilter then sends alpha 0, and
   * releaseTextures has nothing to delete.
   */
  public int[] textureIds = new int[] { -1 };

  public StreamObjectBase bitmapSource;
  public TextureLoader textureLoader = new TextureLoader();
  public float alpha = 1f;

  public FloatBuffer transformBuffer;
  public boolean needsReload = false;

  public Sprite transform;
  /**
   * Defaults to (0, 1, 0); drawFilter sends the three floats through colorHandle on every frame.
   */
  public float[] colorToReplace = new float[]{0.0f, 1.0f, 0.0f};

  public ShaderRenderer() {
    // Direct, native-order buffers are needed because GL reads this memory outside the Java heap.
    squareVertex = ByteBuffer.allocateDirect(quadVertices.length * 4).order(
        ByteOrder.nativeOrder()).asFloatBuffer();
    squareVertex.put(quadVertices).position(0);
    transform = new Sprite();
    // Starts from the sprite's initial coordinates; updateTranslation and setScale overwrite the
    // buffer from position 0 each time.
    float[] transformAux = transform.getTransformedTextureCoords();
    transformBuffer = ByteBuffer.allocateDirect(transformAux.length * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    transformBuffer.put(transformAux).position(0);
    // Identity matrices leave positions and texture coordinates unchanged unless a caller changes
    // MVPMatrix or STMatrix.
    Matrix.setIdentityM(MVPMatrix, 0);
    Matrix.setIdentityM(STMatrix, 0);
    bitmapSource = new ImageStreamObject();
  }

  @Override
  public void initGlFilter(Context context) {
    programId = GlUtil.createProgram(GlUtil.getStringFromRaw(context,
        R.raw.object_vertex),
        GlUtil.getStringFromRaw(context, R.raw.sss_fragment));
    positionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
    texCoordHandle = GLES20.glGetAttribLocation(programId, "aTextureCoord");
    objectCoordHandle = GLES20.glGetAttribLocation(programId, "aTextureObjectCoord");
    mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
    stMatrixHandle = GLES20.glGetUniformLocation(programId, "uSTMatrix");
    samplerHandle = GLES20.glGetUniformLocation(programId, "uSampler");
    objectHandle = GLES20.glGetUniformLocation(programId, "uObject");
    alphaHandle = GLES20.glGetUniformLocation(programId, "uAlpha");
    colorHandle = GLES20.glGetUniformLocation(programId, "colorToReplace");
  }

  public void updateTranslation(TranslateTo translateTo) {
    // Moves the overlay, then rewrites the coordinate buffer so the next drawFilter uses the new
    // place.
    transform.translate(translateTo);
    transformBuffer.put(transform.getTransformedTextureCoords()).position(0);
  }

  @Override
  public void drawFilter() {
    // Deleting before loading keeps at most one overlay texture; the loader's result replaces
    // textureIds as a whole.
    if (needsReload) {
      releaseTextures();
      textureIds = textureLoader.load();
      needsReload = false;
    }

    GLES20.glUseProgram(programId);
    squareVertex.position(0);
    GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 5 * 4, squareVertex);
    GLES20.glEnableVertexAttribArray(positionHandle);

    // Position 3 skips x, y and z, so the same buffer with a 20-byte stride supplies the u, v
    // pairs.
    squareVertex.position(3);
    GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 5 * 4, squareVertex);
    GLES20.glEnableVertexAttribArray(texCoordHandle);

    transformBuffer.position(0);
    // The overlay coordinates are tightly packed pairs, hence the 8-byte stride.
    GLES20.glVertexAttribPointer(objectCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4,
        transformBuffer);
    GLES20.glEnableVertexAttribArray(objectCoordHandle);

    GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MVPMatrix, 0);
    GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, STMatrix, 0);
    // uSampler reads unit 4, where previousTexId is bound, and uObject reads unit 0; the two units must stay
    // different.
    GLES20.glUniform1i(samplerHandle, 4);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, previousTexId);
    GLES20.glUniform1i(objectHandle, 0);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
    // With no texture loaded, alpha 0 is sent, so the overlay contributes nothing whatever the
    // alpha field holds.
    GLES20.glUniform1f(alphaHandle, textureIds[0] == -1 ? 0.0f : alpha);
    GLES20.glUniform3fv(colorHandle, 1, FloatBuffer.wrap(colorToReplace));
  }

  public void setColorToReplace(float r, float g, float b) {
    colorToReplace[0] = r;
    colorToReplace[1] = g;
    colorToReplace[2] = b;
  }

  public final void releaseTextures() {
    // Only a real id is deleted; the array is then reset, so a second call does nothing.
    if (textureIds[0] >= 0) {
      GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
      textureIds = new int[] { -1 };
    }
  }

  @Override
  public void release() {
    // programId is only assigned in initGlFilter, which must run again before drawing after release.
    GLES20.glDeleteProgram(programId);
    releaseTextures();
    transform.reset();
  }

  public void loadBitmap(Bitmap bitmap) {
    ((ImageStreamObject) bitmapSource).load(bitmap);
    textureLoader.setImageStreamObject((ImageStreamObject) bitmapSource);
    needsReload = true;
  }

  public void setScale(int width, int height) {
    // Each argument is the bitmap size times 100 over the target size: a 200x100 bitmap on a
    // 1280x720 output gives 20000/1280 = 15 and 10000/720 = 13 after integer division.
    transform.scale(bitmapSource.getWidth() * 100 / width,
        bitmapSource.getHeight() * 100 / height);
    transformBuffer.put(transform.getTransformedTextureCoords()).position(0);
  }
}
