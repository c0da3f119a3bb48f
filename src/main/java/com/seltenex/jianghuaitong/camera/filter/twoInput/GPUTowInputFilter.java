package com.seltenex.jianghuaitong.camera.filter.twoInput;

import android.opengl.GLES20;

import com.seltenex.jianghuaitong.camera.filter.GPUFilter;

/**
 * A filter that mixes its input with a second picture (a 2D texture bound to the sampler
 * sTexture2, for example a blend overlay). Subclasses give both shaders.
 */
public abstract class GPUTowInputFilter extends GPUFilter {

    private int mSecondTextureId;
    private int mSecondTextureHandle;

    @Override
    protected abstract String getVertexShader();

    @Override
    protected abstract String getFragmentShader();

    @Override
    public void init() {
        super.init();
        mSecondTextureHandle = GLES20.glGetUniformLocation(program, "sTexture2");
    }

    /**
     * The second input, a GL_TEXTURE_2D id.
     */
    public void setSecondTexture(int textureId) {
        mSecondTextureId = textureId;
    }

    @Override
    protected void onDrawExtra() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mSecondTextureId);
        GLES20.glUniform1i(mSecondTextureHandle, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
