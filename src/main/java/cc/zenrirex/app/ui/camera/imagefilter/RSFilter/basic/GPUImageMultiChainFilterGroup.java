/*
 * Runs up to three chains of GPUImage filters over the same input texture and hands each chain's
 * final texture to a merge filter, which draws the combined result. The first chain is required;
 * the second and third are skipped wherever they are null or empty. Each filter renders into its
 * own framebuffer-backed texture, and the next filter in the chain reads that texture. Calls must
 * follow the filter lifecycle: onInit sets up the children, onOutputSizeChanged allocates the
 * per-filter textures, and only then does onDraw produce output; onDestroy frees the textures and
 * destroys every child.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageThreeTextInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

public class GPUImageMultiChainFilterGroup extends GPUImageFilter {
    /**
     * Required chain: it is iterated without a null check, and its last texture always fills the
     * merge filter's first input.
     */
    protected final List<GPUImageFilter> firstFilters;
    /**
     * Optional second chain; when present, its result is the merge filter's second input.
     */
    public final List<GPUImageFilter> secondFilters;
    /**
     * Optional third chain; its result takes the next free merge input, which is index 1 without a
     * second chain and index 2 with one.
     */
    public final List<GPUImageFilter> thirdFilters;
    public final GPUImageThreeTextInputFilter mergeFilter;
    /**
     * Geometry for the internal chain passes only; the merge pass uses the buffers passed to
     * onDraw instead.
     */
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer textureBuffer;
    /**
     * Same coordinates built from Rotation.NORMAL with only the vertical flip set; used solely for
     * the first filter of an odd-length chain.
     */
    private final FloatBuffer flippedTextureBuffer;
    /**
     * Parallel arrays indexed like firstFilters, holding one framebuffer and its attached texture
     * per filter. They are null until onOutputSizeChanged and again after releaseFramebuffers; the
     * B and C arrays mirror them for the other two chains.
     */
    private int[] framebufferA;
    private int[] textureA;
    private int[] framebufferB;
    private int[] textureB;
    private int[] framebufferC;
    private int[] textureC;

    public GPUImageMultiChainFilterGroup(List<GPUImageFilter> filterList1, List<GPUImageFilter> filterList2, List<GPUImageFilter> filterList3, GPUImageThreeTextInputFilter mergeFilter) {
        this.firstFilters = filterList1;
        this.secondFilters = filterList2;
        this.thirdFilters = filterList3;
        this.mergeFilter = mergeFilter;
        // Direct, native-order buffers sized at 4 bytes per float so GL can read them; position(0)
        // after each put rewinds the buffer so reads start at the first value.
        this.vertexBuffer = ByteBuffer.allocateDirect(GPUImageRenderer.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.vertexBuffer.put(GPUImageRenderer.CUBE)).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.textureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION)).position(0);
        float[] flipTexture = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        this.flippedTextureBuffer = ByteBuffer.allocateDirect(flipTexture.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.flippedTextureBuffer.put(flipTexture)).position(0);
    }

    /**
     * Deletes each texture array before its framebuffer array and nulls the field, so a second
     * call deletes nothing. Until sizes are set again, onDraw draws nothing, because it checks
     * framebufferA and textureA.
     */
    private void releaseFramebuffers() {
        if (this.textureA != null) {
            GLES20.glDeleteTextures(this.textureA.length, this.textureA, 0);
            this.textureA = null;
        }

        if (this.framebufferA != null) {
            GLES20.glDeleteFramebuffers(this.framebufferA.length, this.framebufferA, 0);
            this.framebufferA = null;
        }

        if (this.textureB != null) {
            GLES20.glDeleteTextures(this.textureB.length, this.textureB, 0);
            this.textureB = null;
        }

        if (this.framebufferB != null) {
            GLES20.glDeleteFramebuffers(this.framebufferB.length, this.framebufferB, 0);
            this.framebufferB = null;
        }

        if (this.textureC != null) {
            GLES20.glDeleteTextures(this.textureC.length, this.textureC, 0);
            this.textureC = null;
        }

        if (this.framebufferC != null) {
            GLES20.glDeleteFramebuffers(this.framebufferC.length, this.framebufferC, 0);
            this.framebufferC = null;
        }

    }

    /**
     * super.onInit() runs first; chains that are null or empty are skipped.
     */
    @Override
    public void onInit() {
        super.onInit();
        // GPUImage's ifNeedInit initialises only a filter that is not yet initialised.
        for (GPUImageFilter filter : this.firstFilters) {
            filter.ifNeedInit();
        }

        if (this.secondFilters != null && this.secondFilters.size() > 0) {
            for (GPUImageFilter filter : this.secondFilters) {
                filter.ifNeedInit();
            }
        }

        if (this.thirdFilters != null && this.thirdFilters.size() > 0) {
            for (GPUImageFilter filter : this.thirdFilters) {
                filter.ifNeedInit();
            }
        }

        if (this.mergeFilter != null) {
            this.mergeFilter.ifNeedInit();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Any earlier allocation is freed before new textures are made at the new size, the second
        // and third chains' included.
        if (this.framebufferA != null) {
            this.releaseFramebuffers();
        }

        // Every size change rebuilds all textures, so this method must run before the first draw
        // and again whenever the output size changes.
        this.framebufferA = new int[this.firstFilters.size()];
        this.textureA = new int[this.firstFilters.size()];

        int i;
        // For each filter: pass the size on, create a framebuffer and a width×height texture with
        // no initial pixels, and set the texture's sampling parameters. Then attach the texture to
        // the framebuffer and unbind both, so later GL calls do not write into this pair.
        for (i = 0; i < this.firstFilters.size(); ++i) {
            GPUImageFilter filter = this.firstFilters.get(i);
            filter.onOutputSizeChanged(width, height);
            GLES20.glGenFramebuffers(1, this.framebufferA, i);
            GLES20.glGenTextures(1, this.textureA, i);
            GLES20.glBindTexture('\u0de1', this.textureA[i]);
            GLES20.glTexImage2D('\u0de1', 0, 6408, width, height, 0, 6408, 5121, null);
            GLES20.glTexParameterf('\u0de1', 10240, 9729.0F);
            GLES20.glTexParameterf('\u0de1', 10241, 9729.0F);
            GLES20.glTexParameterf('\u0de1', 10242, 33071.0F);
            GLES20.glTexParameterf('\u0de1', 10243, 33071.0F);
            GLES20.glBindFramebuffer(36160, this.framebufferA[i]);
            GLES20.glFramebufferTexture2D(36160, 36064, '\u0de1', this.textureA[i], 0);
            GLES20.glBindTexture('\u0de1', 0);
            GLES20.glBindFramebuffer(36160, 0);
        }

        if (this.secondFilters != null && this.secondFilters.size() > 0) {
            // Chains two and three repeat the same steps into their own arrays; a null or empty
            // chain leaves its arrays null.
            this.framebufferB = new int[this.secondFilters.size()];
            this.textureB = new int[this.secondFilters.size()];

            for (i = 0; i < this.secondFilters.size(); ++i) {
                GPUImageFilter filter = this.secondFilters.get(i);
                filter.onOutputSizeChanged(width, height);
                GLES20.glGenFramebuffers(1, this.framebufferB, i);
                GLES20.glGenTextures(1, this.textureB, i);
                GLES20.glBindTexture('\u0de1', this.textureB[i]);
                GLES20.glTexImage2D('\u0de1', 0, 6408, width, height, 0, 6408, 5121, null);
                GLES20.glTexParameterf('\u0de1', 10240, 9729.0F);
                GLES20.glTexParameterf('\u0de1', 10241, 9729.0F);
                GLES20.glTexParameterf('\u0de1', 10242, 33071.0F);
                GLES20.glTexParameterf('\u0de1', 10243, 33071.0F);
                GLES20.glBindFramebuffer(36160, this.framebufferB[i]);
                GLES20.glFramebufferTexture2D(36160, 36064, '\u0de1', this.textureB[i], 0);
                GLES20.glBindTexture('\u0de1', 0);
                GLES20.glBindFramebuffer(36160, 0);
            }
        }

        if (this.thirdFilters != null && this.thirdFilters.size() > 0) {
            this.framebufferC = new int[this.thirdFilters.size()];
            this.textureC = new int[this.thirdFilters.size()];

            for (i = 0; i < this.thirdFilters.size(); ++i) {
                GPUImageFilter filter = this.thirdFilters.get(i);
                filter.onOutputSizeChanged(width, height);
                GLES20.glGenFramebuffers(1, this.framebufferC, i);
                GLES20.glGenTextures(1, this.textureC, i);
                GLES20.glBindTexture('\u0de1', this.textureC[i]);
                GLES20.glTexImage2D('\u0de1', 0, 6408, width, height, 0, 6408, 5121, null);
                GLES20.glTexParameterf('\u0de1', 10240, 9729.0F);
                GLES20.glTexParameterf('\u0de1', 10241, 9729.0F);
                GLES20.glTexParameterf('\u0de1', 10242, 33071.0F);
                GLES20.glTexParameterf('\u0de1', 10243, 33071.0F);
                GLES20.glBindFramebuffer(36160, this.framebufferC[i]);
                GLES20.glFramebufferTexture2D(36160, 36064, '\u0de1', this.textureC[i], 0);
                GLES20.glBindTexture('\u0de1', 0);
                GLES20.glBindFramebuffer(36160, 0);
            }
        }

        // The merge filter gets the same size as the chains that feed it.
        this.mergeFilter.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Passes frameBufferId 0, so the merge pass binds no framebuffer of its own.
        this.onDraw(textureId, vertexBuffer, textureBuffer, 0);
    }

    /**
     * Draws nothing unless isInitialized() is true and onOutputSizeChanged(width, height) has
     * allocated the first chain's framebuffers. Every chain starts from the caller's textureId, and each filter reads the
     * texture the previous one wrote.
     */
    public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer, int frameBufferId) {
        // Pending draw tasks run before the readiness check, so they execute even on calls that
        // draw nothing.
        this.runPendingOnDrawTasks();
        if (this.isInitialized() && this.framebufferA != null && this.textureA != null) {
            // previousTexture carries each filter's output texture into the next filter's input.
            int previousTexture = textureId;

            GPUImageFilter filter;
            int[] textures;
            int textureCount;

            // Each chain renders into its own framebuffers; an odd-length chain starts with flipped texture coordinates.
            int i;
            for (i = 0; i < this.firstFilters.size(); ++i) {
                filter = this.firstFilters.get(i);
                GLES20.glBindFramebuffer(36160, this.framebufferA[i]);
                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                // Example: a chain of three filters draws filter 0 with flippedTextureBuffer and
                // filters 1 and 2 with textureBuffer; a chain of two never uses the flipped
                // coordinates.
                filter.onDraw(previousTexture, this.vertexBuffer, i == 0 && this.firstFilters.size() % 2 == 1 ? this.flippedTextureBuffer : this.textureBuffer);
                GLES20.glBindFramebuffer(36160, 0);
                previousTexture = this.textureA[i];
            }

            if (this.secondFilters != null && this.secondFilters.size() > 0) {
                // The second chain restarts from the caller's texture, not from the first chain's
                // output.
                previousTexture = textureId;

                for (i = 0; i < this.secondFilters.size(); ++i) {
                    filter = this.secondFilters.get(i);
                    GLES20.glBindFramebuffer(36160, this.framebufferB[i]);
                    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                    filter.onDraw(previousTexture, this.vertexBuffer, i == 0 && this.secondFilters.size() % 2 == 1 ? this.flippedTextureBuffer : this.textureBuffer);
                    GLES20.glBindFramebuffer(36160, 0);
                    previousTexture = this.textureB[i];
                }
            }

            // Counts merge inputs: 1 for the first chain plus one for each optional chain present,
            // so 3 when all three run.
            textureCount = 1;
            if (this.secondFilters != null && this.secondFilters.size() > 0) {
                ++textureCount;
            }

            if (this.thirdFilters != null && this.thirdFilters.size() > 0) {
                ++textureCount;

                for (i = 0; i < this.thirdFilters.size(); ++i) {
                    filter = this.thirdFilters.get(i);
                    GLES20.glBindFramebuffer(36160, this.framebufferC[i]);
                    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                    // The third chain reads the caller's textureId first, then reassigns that
                    // parameter to each output in turn; nothing after this loop reads it.
                    filter.onDraw(textureId, this.vertexBuffer, i == 0 && this.thirdFilters.size() % 2 == 1 ? this.flippedTextureBuffer : this.textureBuffer);
                    GLES20.glBindFramebuffer(36160, 0);
                    textureId = this.textureC[i];
                }
            }

            // The last output of each chain becomes one input of the merge filter.
            textures = new int[textureCount];
            // framebufferA.length equals firstFilters.size(), so this picks the last filter's
            // texture.
            textures[0] = this.textureA[this.framebufferA.length - 1];
            // textureCount is reused here as the write index. Example: with only the first and
            // third chains the array is {last A texture, last C texture}.
            textureCount = 1;
            if (this.secondFilters != null && this.secondFilters.size() > 0) {
                textures[textureCount++] = this.textureB[this.framebufferB.length - 1];
            }

            if (this.thirdFilters != null && this.thirdFilters.size() > 0) {
                textures[textureCount] = this.textureC[this.framebufferC.length - 1];
            }

            // A non-zero frameBufferId makes the merge render into that framebuffer. With 0
            // nothing is bound here, and the merge draws into framebuffer 0, which the chain
            // passes leave bound.
            if (frameBufferId != 0) {
                GLES20.glBindFramebuffer(36160, frameBufferId);
                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            }

            // Here vertexBuffer and textureBuffer are the caller's parameters, which shadow the
            // fields used for the chain passes.
            this.mergeFilter.drawWithTextureIds(textures, vertexBuffer, textureBuffer);
            if (frameBufferId != 0) {
                GLES20.glBindFramebuffer(36160, 0);
            }

        }
    }

    /**
     * Framebuffers go first, then destroy() on every filter, with super.onDestroy() last.
     */
    @Override
    public void onDestroy() {
        this.releaseFramebuffers();

        for (GPUImageFilter filter : this.firstFilters) {
            filter.destroy();
        }

        if (this.secondFilters != null && this.secondFilters.size() > 0) {
            for (GPUImageFilter filter : this.secondFilters) {
                filter.destroy();
            }
        }

        if (this.thirdFilters != null && this.thirdFilters.size() > 0) {
            for (GPUImageFilter filter : this.thirdFilters) {
                filter.destroy();
            }
        }

        if (this.mergeFilter != null) {
            this.mergeFilter.destroy();
        }

        // The group's own teardown comes after every child's, once its framebuffers are gone.
        super.onDestroy();
    }

    /**
     * Returns only the first chain, as the same list object the group draws from. The per-filter
     * framebuffers match its size only as of the last onOutputSizeChanged.
     */
    public List<GPUImageFilter> getFilters() {
        return this.firstFilters;
    }
}
