package com.seltenex.jianghuaitong.camera.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A GL ES 2 filter that draws one texture over the whole output through its shaders. The plain
 * filter copies the picture; subclasses give other fragment shaders. The first layer of a chain
 * reads the camera's external (OES) texture, later layers read ordinary 2D textures; the
 * sampler's type in the shader is samplerTypeValue. Shaders use the attributes aPosition and
 * aTextureCoord, the matrices uMVPMatrix and uTexMatrix and the sampler sTexture.
 */
public class GPUFilter {

    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute highp vec4 aPosition;\n"
            + "attribute highp vec4 aTextureCoord;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "\tgl_Position = uMVPMatrix * aPosition;\n"
            + "\tvTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    /** A full-output quad as a triangle strip, and its texture coordinates. */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /** The sampler type the fragment shader declares sTexture with. */
    protected String samplerTypeValue = "sampler2D";
    /** The texture target sTexture is bound to. */
    protected int textureTarget = GLES20.GL_TEXTURE_2D;
    protected int program;
    protected int outputWidth;
    protected int outputHeight;

    private final FloatBuffer mVertices = floatBuffer(VERTICES);
    private final FloatBuffer mTextureCoords = floatBuffer(TEXTURE_COORDS);
    private final float[] mMvpMatrix = new float[16];
    private int mPositionHandle;
    private int mTextureCoordHandle;
    private int mMvpMatrixHandle;
    private int mTexMatrixHandle;
    private int mTextureHandle;

    public GPUFilter() {
        Matrix.setIdentityM(mMvpMatrix, 0);
    }

    /**
     * True when this filter reads the camera's external texture.
     */
    public void setFirstLayer(boolean firstLayer) {
        samplerTypeValue = firstLayer ? "samplerExternalOES" : "sampler2D";
        textureTarget = firstLayer ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
    }

    protected String getVertexShader() {
        return VERTEX_SHADER;
    }

    protected String getFragmentShader() {
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "uniform " + samplerTypeValue + " sTexture;\n"
                + "varying highp vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                + "}";
    }

    /**
     * Builds the GL program. Must run on the GL thread with a current context.
     */
    public void init() {
        program = createProgram(getVertexShader(), getFragmentShader());
        mPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        mTextureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        mMvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        mTexMatrixHandle = GLES20.glGetUniformLocation(program, "uTexMatrix");
        mTextureHandle = GLES20.glGetUniformLocation(program, "sTexture");
    }

    /**
     * Size of the surface the filter draws to.
     */
    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /**
     * Draws the texture through the filter; texMatrix is the texture's transform (the camera
     * texture's own, or the identity).
     */
    public void draw(int textureId, float[] texMatrix) {
        if (program == 0) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        GLES20.glUniform1i(mTextureHandle, 0);
        GLES20.glUniformMatrix4fv(mMvpMatrixHandle, 1, false, mMvpMatrix, 0);
        GLES20.glUniformMatrix4fv(mTexMatrixHandle, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, mVertices);
        GLES20.glEnableVertexAttribArray(mTextureCoordHandle);
        GLES20.glVertexAttribPointer(mTextureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, mTextureCoords);
        onDrawExtra();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTextureCoordHandle);
        GLES20.glBindTexture(textureTarget, 0);
    }

    /**
     * Hook for subclasses to bind more inputs before the quad is drawn.
     */
    protected void onDrawExtra() {
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("shader: " + log);
        }
        return shader;
    }

    protected static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new IllegalStateException("program: " + log);
        }
        return program;
    }
}
