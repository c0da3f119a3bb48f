/*
 * Supplies shader source for a two-input filter that screen-blends a first texture with a second
 * 2D texture, per channel result = 1 - (1 - a)(1 - b). The vertex shader makes one coordinate per
 * texture, the fragment shader samples both and blends them, and init defers to the parent.
 */
package com.seltenex.jianghuaitong.camera.filter.twoInput;

/**
 * Screen blend of two input textures.
 */
public class GPUBlendScreenFilter extends GPUTowInputFilter {



    @Override
    protected String getVertexShader() {
        // Both coordinates come from the same attribute: the first is transformed by uTexMatrix
        // once, the second by uTexMatrix twice.
        String  MSG ="uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uTexMatrix;\n" +
                "uniform mat4 uTexMatrix2;\n" +
                "attribute highp vec4 aPosition;\n" +
                "attribute highp vec4 aTextureCoord;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "varying highp vec2 vTextureCoord2;\n" +
                "\n" +
                "void main() {\n" +
                "\tgl_Position = uMVPMatrix * aPosition;\n" +
                "\tvTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                "\tvTextureCoord2 =  (uTexMatrix*uTexMatrix*aTextureCoord).xy;\n" +
                "}\n";
        return MSG;
    }

    @Override
    protected String getFragmentShader() {

        String fgs = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform " + samplerTypeValue + " sTexture;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "uniform sampler2D sTexture2;\n" +
                "varying highp vec2 vTextureCoord2;\n" +
                "void main() {\n" +
                "mediump vec4 textureColor = texture2D(sTexture, vTextureCoord);\n" +
                "mediump vec4 textureColor2 = texture2D(sTexture2, vTextureCoord2);\n" +
                "mediump vec4 whiteColor = vec4(1.0);\n" +
                "gl_FragColor = whiteColor - ((whiteColor - textureColor2) * (whiteColor - textureColor));\n" +
                "}";
        return fgs;
    }

    @Override
    public void init() {
        super.init();

    }


}
