/*
 * Shader filter that samples the main input plus two extra textures, texture2 and texture3. It
 * holds sixteen float parameters, r1 to r16, whose uniform locations are looked up under the same
 * names. The default vertex shader passes three coordinate sets straight through. The override a()
 * looks up the extra locations after super.a(), c() binds the extra textures and their coordinate
 * buffers, and d() deletes both extra textures after super.d(). drawWithTextures takes the extra
 * texture ids from an array before calling a with the first id.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic;

import android.opengl.GLES20;

import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.Rotation;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.util.TextureRotationUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GPUImageThreeTextInputFilter extends GPUImageFilter {
    /**
     * Coordinates for the second and third inputs, eight floats each; setRotation builds them and
     * c() rewinds them.
     */
    private ByteBuffer texCoordBuffer2;
    private ByteBuffer texCoordBuffer3;
    public int inputTexCoord2Location;
    public int inputImageTexture2Location;
    public int inputTexCoord3Location;
    public int inputImageTexture3Location;
    /**
     * Last value handed to the matching setter. Assigning the field directly skips the a(int,
     * float) call that the setter makes.
     */
    public float r1;
    public float r2;
    public float r3;
    public float r4;
    public float r5;
    public float r6;
    public float r7;
    public float r8;
    public float r9;
    public float r10;
    public float r11;
    public float r12;
    public float r13;
    public float r14;
    public float r15;
    public float r16;
    /**
     * -1 until drawWithTextures or a direct assignment supplies an id, and -1 again after d().
     */
    public int texture2 = -1;
    public int texture3 = -1;
    /**
     * Uniform locations for r1..r16. They stay 0 until a() looks them up, and GL returns -1 for a
     * name the fragment shader does not declare or use.
     */
    private int r1Location;
    private int r2Location;
    private int r3Location;
    private int r4Location;
    private int r5Location;
    private int r6Location;
    private int r7Location;
    private int r8Location;
    private int r9Location;
    private int r10Location;
    private int r11Location;
    private int r12Location;
    private int r13Location;
    private int r14Location;
    private int r15Location;
    private int r16Location;
    private GPUImageFilter extraFilter1;
    private GPUImageFilter extraFilter2;

    /**
     * Uses the three-coordinate vertex shader; the fragment shader must declare
     * inputImageTexture2, inputImageTexture3 and r1..r16 under those names for a() to find them.
     */
    public GPUImageThreeTextInputFilter(String fragmentS) {
        this("  attribute vec4 position;\n  attribute vec4 inputTextureCoordinate;\n  attribute vec4 inputTextureCoordinate2;\n  attribute vec4 inputTextureCoordinate3;\n  \n  varying vec2 textureCoordinate;\n  varying vec2 textureCoordinate2;\n  varying vec2 textureCoordinate3;\n  \n  void main()\n  {\n      gl_Position = position;\n      textureCoordinate = inputTextureCoordinate.xy;\n      textureCoordinate2 = inputTextureCoordinate2.xy;\n      textureCoordinate3 = inputTextureCoordinate3.xy;\n  }\n", fragmentS);
    }

    public GPUImageThreeTextInputFilter(String vertexS, String fragmentS) {
        super(vertexS, fragmentS);
        // Builds both extra coordinate buffers at construction, so c() never finds them null.
        this.setRotation(Rotation.NORMAL, false, false);
    }

    @Override
    public void a() {
        super.a();
        // The extra coordinate attributes are enabled as soon as their locations are known; c()
        // enables them again before it sets their pointers.
        this.inputTexCoord2Location = GLES20.glGetAttribLocation(this.getProgram(), "inputTextureCoordinate2");
        this.inputImageTexture2Location = GLES20.glGetUniformLocation(this.getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(this.inputTexCoord2Location);
        this.inputTexCoord3Location = GLES20.glGetAttribLocation(this.getProgram(), "inputTextureCoordinate3");
        this.inputImageTexture3Location = GLES20.glGetUniformLocation(this.getProgram(), "inputImageTexture3");
        GLES20.glEnableVertexAttribArray(this.inputTexCoord3Location);
        this.r1Location = GLES20.glGetUniformLocation(this.getProgram(), "r1");
        this.r2Location = GLES20.glGetUniformLocation(this.getProgram(), "r2");
        this.r3Location = GLES20.glGetUniformLocation(this.getProgram(), "r3");
        this.r4Location = GLES20.glGetUniformLocation(this.getProgram(), "r4");
        this.r5Location = GLES20.glGetUniformLocation(this.getProgram(), "r5");
        this.r6Location = GLES20.glGetUniformLocation(this.getProgram(), "r6");
        this.r7Location = GLES20.glGetUniformLocation(this.getProgram(), "r7");
        this.r8Location = GLES20.glGetUniformLocation(this.getProgram(), "r8");
        this.r9Location = GLES20.glGetUniformLocation(this.getProgram(), "r9");
        this.r10Location = GLES20.glGetUniformLocation(this.getProgram(), "r10");
        this.r11Location = GLES20.glGetUniformLocation(this.getProgram(), "r11");
        this.r12Location = GLES20.glGetUniformLocation(this.getProgram(), "r12");
        this.r13Location = GLES20.glGetUniformLocation(this.getProgram(), "r13");
        this.r14Location = GLES20.glGetUniformLocation(this.getProgram(), "r14");
        this.r15Location = GLES20.glGetUniformLocation(this.getProgram(), "r15");
        this.r16Location = GLES20.glGetUniformLocation(this.getProgram(), "r16");
        if (this.extraFilter1 != null) {
            this.setInputFilter(this.extraFilter1, 1);
        }

        if (this.extraFilter2 != null) {
            this.setInputFilter(this.extraFilter2, 2);
        }

    }

    public void setInputFilter(GPUImageFilter filter, int textureId) {
        // Only slots 1 and 2 are stored; any other value is ignored.
        if (textureId == 1) {
            this.extraFilter1 = filter;
        } else if (textureId == 2) {
            this.extraFilter2 = filter;
        }

    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] rotatedTex = TextureRotationUtil.a(rotation, flipHorizontal, flipVertical);
        // 32 bytes hold 8 floats, four x,y pairs, to match the two components per vertex read in
        // c(). A longer array from TextureRotationUtil.a would overflow the put.
        ByteBuffer buff = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer b = buff.asFloatBuffer();
        b.put(rotatedTex);
        ((Buffer) b).flip();
        // The field keeps the ByteBuffer, whose position stays 0; flip() only limits the float
        // view to the floats written.
        this.texCoordBuffer2 = buff;
        // The third input gets its own buffer with the same coordinates, so the two are
        // independent objects.
        rotatedTex = TextureRotationUtil.a(rotation, flipHorizontal, flipVertical);
        ByteBuffer buff0 = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer b0 = buff0.asFloatBuffer();
        b0.put(rotatedTex);
        ((Buffer) b0).flip();
        this.texCoordBuffer3 = buff0;

    }

    public void drawWithTextures(int[] textureIDs, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Example: {a, b} sets texture2 to b and leaves texture3 at its previous value; {a}
        // changes neither; an empty array fails at textureIDs[0].
        int validLen = textureIDs.length;
        if (validLen >= 2) {
            this.texture2 = textureIDs[1];
        }

        if (validLen >= 3) {
            this.texture3 = textureIDs[2];
        }

        // The first id goes to a(int, FloatBuffer, FloatBuffer) together with the caller's
        // buffers.
        this.a(textureIDs[0], vertexBuffer, textureBuffer);
    }

    // Binds the second and third inputs to texture units 3 and 4.
    @Override
    protected void c() {
        GLES20.glEnableVertexAttribArray(this.inputTexCoord2Location);
        GLES20.glActiveTexture(33987);
        GLES20.glBindTexture('\u0de1', this.texture2);
        GLES20.glUniform1i(this.inputImageTexture2Location, 3);
        ((Buffer) this.texCoordBuffer2).position(0);
        // The position is reset just before this call so GL reads from the first coordinate.
        GLES20.glVertexAttribPointer(this.inputTexCoord2Location, 2, 5126, false, 0, this.texCoordBuffer2);
        GLES20.glEnableVertexAttribArray(this.inputTexCoord3Location);
        GLES20.glActiveTexture(33988);
        GLES20.glBindTexture('\u0de1', this.texture3);
        GLES20.glUniform1i(this.inputImageTexture3Location, 4);
        ((Buffer) this.texCoordBuffer3).position(0);
        GLES20.glVertexAttribPointer(this.inputTexCoord3Location, 2, 5126, false, 0, this.texCoordBuffer3);
    }

    @Override
    public void d() {
        super.d();
        // The filter deletes the extra textures it was handed, so callers must not keep using
        // those ids after d().
        GLES20.glDeleteTextures(1, new int[]{this.texture2}, 0);
        GLES20.glDeleteTextures(1, new int[]{this.texture3}, 0);
        this.texture2 = -1;
        this.texture3 = -1;
    }

    /**
     * Each setter stores the value, then passes the uniform location and the value to a(int,
     * float); before a() has run, the location is still 0.
     */
    public void setmR1(float newValue) {
        this.r1 = newValue;
        this.a(this.r1Location, this.r1);
    }

    public void setmR2(float newValue) {
        this.r2 = newValue;
        this.a(this.r2Location, this.r2);
    }

    public void setmR3(float newValue) {
        this.r3 = newValue;
        this.a(this.r3Location, this.r3);
    }

    public void setmR4(float newValue) {
        this.r4 = newValue;
        this.a(this.r4Location, this.r4);
    }

    public void setmR5(float newValue) {
        this.r5 = newValue;
        this.a(this.r5Location, this.r5);
    }

    public void setmR6(float newValue) {
        this.r6 = newValue;
        this.a(this.r6Location, this.r6);
    }

    public void setmR7(float newValue) {
        this.r7 = newValue;
        this.a(this.r7Location, this.r7);
    }

    public void setmR8(float newValue) {
        this.r8 = newValue;
        this.a(this.r8Location, this.r8);
    }

    public void setmR9(float newValue) {
        this.r9 = newValue;
        this.a(this.r9Location, this.r9);
    }

    public void setmR10(float newValue) {
        this.r10 = newValue;
        this.a(this.r10Location, this.r10);
    }

    public void setmR11(float newValue) {
        this.r11 = newValue;
        this.a(this.r11Location, this.r11);
    }

    public void setmR12(float newValue) {
        this.r12 = newValue;
        this.a(this.r12Location, this.r12);
    }

    public void setmR13(float newValue) {
        this.r13 = newValue;
        this.a(this.r13Location, this.r13);
    }

    public void setmR14(float newValue) {
        this.r14 = newValue;
        this.a(this.r14Location, this.r14);
    }

    public void setmR15(float newValue) {
        this.r15 = newValue;
        this.a(this.r15Location, this.r15);
    }

    public void setmR16(float newValue) {
        this.r16 = newValue;
        this.a(this.r16Location, this.r16);
    }
}
