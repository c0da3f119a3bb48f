/*
 * Chains filters so that each one reads the previous one's output. onOutputSizeChanged gives every
 * filter except the last an offscreen texture attached to a framebuffer, all at the output size.
 * draw renders filter i into framebuffer i and passes that texture, with an identity matrix, to
 * filter i+1. The last filter draws to the default framebuffer. Filters are added first, then
 * setFirstLayer, init and onOutputSizeChanged run on the GL thread before draw, and release frees
 * the filters and the buffers.
 */
package com.seltenex.jianghuaitong.camera.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Several filters applied one after another: each but the last draws into an offscreen texture
 * that the next one reads; the last draws to the output. The first filter reads the input as
 * given (the camera texture when this group is the first layer).
 */
public class GPUGourpFilter extends GPUFilter {

    /**
     * The list order is the drawing order.
     */
    private final List<GPUFilter> mFilters = new ArrayList<GPUFilter>();
    /**
     * Offscreen textures already hold the picture upright, so later filters read them
     * untransformed.
     */
    private final float[] mIdentity = new float[16];
    /**
     * Holds one framebuffer, each paired with the texture at the same index, for every filter but
     * the last; it is null before sizing or with fewer than two filters.
     */
    private int[] mFrameBuffers;
    private int[] mTextures;

    public GPUGourpFilter() {
        Matrix.setIdentityM(mIdentity, 0);
    }

    public void addFilter(GPUFilter filter) {
        mFilters.add(filter);
    }

    public List<GPUFilter> getFilters() {
        return mFilters;
    }

    @Override
    public void setFirstLayer(boolean firstLayer) {
        super.setFirstLayer(firstLayer);
        for (int i = 0; i < mFilters.size(); i++) {
            // With three filters in a first-layer group the flags are true, false and false, since
            // only filter 0 sees the camera texture.
            mFilters.get(i).setFirstLayer(i == 0 && firstLayer);
        }
    }

    @Override
    public void init() {
        for (GPUFilter filter : mFilters) {
            filter.init();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        for (GPUFilter filter : mFilters) {
            filter.onOutputSizeChanged(width, height);
        }
        // Old buffers are freed before a resize; three filters need two new pairs.
        releaseFrameBuffers();
        int count = mFilters.size() - 1;
        // A single filter draws straight to the output and needs no offscreen pass.
        if (count <= 0 || width <= 0 || height <= 0) {
            return;
        }
        mFrameBuffers = new int[count];
        mTextures = new int[count];
        GLES20.glGenFramebuffers(count, mFrameBuffers, 0);
        GLES20.glGenTextures(count, mTextures, 0);
        for (int i = 0; i < count; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            // GL ES 2 textures whose size is not a power of two need a non-mipmap filter and edge
            // clamping, which these settings give.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mTextures[i], 0);
        }
        // Unbinding returns later drawing to the default framebuffer.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void draw(int textureId, float[] texMatrix) {
        int input = textureId;
        float[] matrix = texMatrix;
        for (int i = 0; i < mFilters.size(); i++) {
            boolean last = i == mFilters.size() - 1;
            if (!last) {
                // Before sizing, the middle steps are skipped and the last filter reads the
                // original input.
                if (mFrameBuffers == null) {
                    continue;
                }
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[i]);
            }
            mFilters.get(i).draw(input, matrix);
            if (!last) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                // The next filter reads what this one just drew.
                input = mTextures[i];
                matrix = mIdentity;
            }
        }
    }

    @Override
    public void release() {
        for (GPUFilter filter : mFilters) {
            filter.release();
        }
        releaseFrameBuffers();
    }

    /**
     * Also runs before each reallocation; the texture array is non-null exactly when the
     * framebuffer array is.
     */
    private void releaseFrameBuffers() {
        if (mFrameBuffers != null) {
            GLES20.glDeleteFramebuffers(mFrameBuffers.length, mFrameBuffers, 0);
            GLES20.glDeleteTextures(mTextures.length, mTextures, 0);
            mFrameBuffers = null;
            mTextures = null;
        }
    }
}
