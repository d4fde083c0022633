/*
 * Builds a GPUImage filter whose shader samples up to three textures at once: the parent's usual
 * input plus two extra textures bound to texture units 3 and 4. The constructor fills two direct
 * coordinate buffers. onInit looks up the extra attribute and sampler locations and sixteen float
 * uniforms named r1 to r16. drawWithTextureIds records the extra texture ids and then hands the
 * first id to the parent's onDraw, which calls onDrawArraysPre to bind the recorded textures and
 * feed both coordinate buffers. Each setmR method caches a value and forwards it to the uniform
 * location that onInit stored; before onInit runs, every one of those locations is 0.
 */
package cc.zenrirex.camera.filters.RSFilter.basic;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/*
滤镜输入2个或以上纹理的滤镜
 */
public class GPUImageThreeTextInputFilter extends GPUImageFilter {

    /**
     * Location of the vertex attribute inputTextureCoordinate2, looked up in onInit;
     * onDrawArraysPre feeds it from textureBuffer2.
     */
    public int texCoord2Attribute;
    public int inputImageTexture2Location;
    /**
     * GL texture name of the second input, sampled through unit 3. It stays -1 until
     * drawWithTextureIds supplies one, and onDestroy sets it back to -1.
     */
    public int texture2Id = -1;
    public int texCoord3Attribute;
    public int inputImageTexture3Location;
    /**
     * GL texture name of the third input, sampled through unit 4, with the same -1 convention as
     * texture2Id.
     */
    public int texture3Id = -1;
    /**
     * Eight native-order floats (four vertices times two coordinates), written by
     * setRotationBuffers and read by onDrawArraysPre for attribute 2; textureBuffer3 does the same
     * for attribute 3.
     */
    public ByteBuffer textureBuffer2;

    /**
     * Filled by setInputFilter with index 1 (secondInputFilter with index 2); this class only
     * stores these filters and never draws them.
     */
    public GPUImageFilter firstInputFilter;
    public ByteBuffer textureBuffer3;

    public GPUImageFilter secondInputFilter;
    /**
     * Locations of the float uniforms r1 to r16, each looked up by name in onInit. A name the
     * fragment shader lacks yields -1, and OpenGL ES ignores glUniform calls to location -1.
     */
    public int r1Location;
    public int r2Location;
    public int r3Location;
    public int r4Location;
    public int r5Location;
    public int r6Location;
    public int r7Location;
    public int r8Location;
    public int r9Location;
    public int r10Location;
    public int r11Location;
    public int r12Location;
    public int r13Location;
    public int r14Location;
    public int r15Location;
    public int r16Location;
    /**
     * Last values passed to setmR1 through setmR16, kept on the Java side; nothing in this class
     * reads them back.
     */
    public float r1Value;
    public float r2Value;
    public float r3Value;
    public float r4Value;
    public float r5Value;
    public float r6Value;
    public float r7Value;
    public float r8Value;
    public float r9Value;
    public float r10Value;
    public float r11Value;
    public float r12Value;
    public float r13Value;
    public float r14Value;
    public float r15Value;
    public float r16Value;


    /**
     * The vertex shader passes all three coordinate attributes through unchanged as varyings. The
     * caller's fragment shader must therefore declare textureCoordinate2, textureCoordinate3 and
     * the samplers inputImageTexture2 and inputImageTexture3 for the extra inputs to be sampled.
     */
    public GPUImageThreeTextInputFilter(String fragmentShader) {
        //扩到2个纹理
        this("  attribute vec4 position;\n" +
                        "  attribute vec4 inputTextureCoordinate;\n" +
                        "  attribute vec4 inputTextureCoordinate2;\n" +
                        "  attribute vec4 inputTextureCoordinate3;\n" +
                        "  \n" +
                        "  varying vec2 textureCoordinate;\n" +
                        "  varying vec2 textureCoordinate2;\n" +
                        "  varying vec2 textureCoordinate3;\n" +
                        "  \n" +
                        "  void main()\n" +
                        "  {\n" +
                        "      gl_Position = position;\n" +
                        "      textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "      textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                        "      textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
                        "  }\n",
                fragmentShader);
    }

    /**
     * The vertex shader must declare inputTextureCoordinate2 and inputTextureCoordinate3 for
     * onInit to find them. Both extra coordinate buffers are built here with no rotation or flip,
     * and they keep those coordinates unless setRotationBuffers is called again.
     */
    public GPUImageThreeTextInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        setRotationBuffers(Rotation.NORMAL, false, false);
    }

    public void drawWithTextureIds(int[] textures, FloatBuffer gLCubeBuffer,
                                FloatBuffer gLTextureBuffer) {

        // textures[0] goes to the parent as the main input, and entries 1 and 2, when present,
        // replace texture2Id and texture3Id. An array of length 1 keeps the earlier extra ids, and
        // an empty array throws ArrayIndexOutOfBoundsException at textures[0]. Example: {7, 8}
        // sets texture2Id to 8, leaves texture3Id as it was and draws texture 7.
        int count = textures.length;
        if (count >= 2) {
            texture2Id = textures[1];
        }
        if (count >= 3) {
            texture3Id = textures[2];
        }
        onDraw(textures[0], gLCubeBuffer, gLTextureBuffer);
    }


    /**
     * Index 1 or 2 picks the slot to fill, a null filter clears that slot, and any other index is
     * ignored.
     */
    public void setInputFilter(GPUImageFilter filter, int index) {
        if(index == 1){
            firstInputFilter = filter;
        }else if(index == 2){
            secondInputFilter = filter;
        }
    }

    public void setRotationBuffers(final Rotation rotation, final boolean flipHorizontal,
                                   final boolean flipVertical) {
        //第1个纹理在父类设置
        float[] textureCords = TextureRotationUtil.getRotation(rotation, flipHorizontal,
                flipVertical);
        // 32 bytes hold eight floats, the four (x, y) corner pairs from TextureRotationUtil.
        // Native order lets GL read the floats as written. After put, flip sets the limit to 8 and
        // the position back to 0.
        ByteBuffer textureBuffer = ByteBuffer.allocateDirect(32).order(
                ByteOrder.nativeOrder());
        FloatBuffer textureCordBuffer = textureBuffer.asFloatBuffer();
        textureCordBuffer.put(textureCords);
        textureCordBuffer.flip();
        textureBuffer2 = textureBuffer;

        // The third input gets the same rotation and flips as the second, written into its own
        // buffer of identical coordinates.
        float[] textureCords3 = TextureRotationUtil.getRotation(rotation, flipHorizontal,
                flipVertical);
        ByteBuffer textureBuffer3 = ByteBuffer.allocateDirect(32).order(
                ByteOrder.nativeOrder());
        FloatBuffer textureCordBuffer3 = textureBuffer3.asFloatBuffer();
        textureCordBuffer3.put(textureCords3);
        textureCordBuffer3.flip();
        this.textureBuffer3 = textureBuffer3;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the two extra texture names recorded by drawWithTextureIds after the parent's
        // cleanup, then marks both ids as unset with -1.
        GLES20.glDeleteTextures(1, new int[]{
                texture2Id
        }, 0);
        GLES20.glDeleteTextures(1, new int[]{
                texture3Id
        }, 0);
        texture2Id = -1;
        texture3Id = -1;
    }

    @Override
    public void onDrawArraysPre() {
        // Runs inside the parent's onDraw, after the main texture is set up and before
        // glDrawArrays. Texture unit 3 and sampler value 3 must match, and so must unit 4 and
        // value 4.
        GLES20.glEnableVertexAttribArray(texCoord2Attribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2Id);
        GLES20.glUniform1i(inputImageTexture2Location, 3);

        // Rewinds the buffer because glVertexAttribPointer reads from its current position. The
        // data is 2 floats per vertex, tightly packed (stride 0).
        textureBuffer2.position(0);

        GLES20.glVertexAttribPointer(texCoord2Attribute, 2, GLES20.GL_FLOAT, false, 0,
                textureBuffer2);

        GLES20.glEnableVertexAttribArray(texCoord3Attribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture3Id);
        GLES20.glUniform1i(inputImageTexture3Location, 4);
        textureBuffer3.position(0);
        GLES20.glVertexAttribPointer(texCoord3Attribute, 2, GLES20.GL_FLOAT, false, 0,
                textureBuffer3);
    }
    @Override
    public void onInit() {
        // super.onInit must come first because it creates the program that getProgram returns for
        // every lookup below.
        super.onInit();
        texCoord2Attribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        inputImageTexture2Location = GLES20.glGetUniformLocation(getProgram(),
                "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(texCoord2Attribute);

        texCoord3Attribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate3");
        inputImageTexture3Location = GLES20.glGetUniformLocation(getProgram(),
                "inputImageTexture3");
        GLES20.glEnableVertexAttribArray(texCoord3Attribute);

        r1Location = GLES20.glGetUniformLocation(getProgram(), "r1");
        r2Location = GLES20.glGetUniformLocation(getProgram(), "r2");
        r3Location = GLES20.glGetUniformLocation(getProgram(), "r3");
        r4Location = GLES20.glGetUniformLocation(getProgram(), "r4");
        r5Location = GLES20.glGetUniformLocation(getProgram(), "r5");
        r6Location = GLES20.glGetUniformLocation(getProgram(), "r6");
        r7Location = GLES20.glGetUniformLocation(getProgram(), "r7");
        r8Location = GLES20.glGetUniformLocation(getProgram(), "r8");
        r9Location = GLES20.glGetUniformLocation(getProgram(), "r9");
        r10Location = GLES20.glGetUniformLocation(getProgram(), "r10");
        r11Location = GLES20.glGetUniformLocation(getProgram(), "r11");
        r12Location = GLES20.glGetUniformLocation(getProgram(), "r12");
        r13Location = GLES20.glGetUniformLocation(getProgram(), "r13");
        r14Location = GLES20.glGetUniformLocation(getProgram(), "r14");
        r15Location = GLES20.glGetUniformLocation(getProgram(), "r15");
        r16Location = GLES20.glGetUniformLocation(getProgram(), "r16");
        if(firstInputFilter != null){
            setInputFilter(firstInputFilter, 1);
        }
        if(secondInputFilter != null){
            setInputFilter(secondInputFilter, 2);
        }
    }

    /**
     * Stores the value and hands it, with r1Location, to the parent's setFloat; setmR2 through
     * setmR16 repeat this with their own field and location.
     */
    public void setmR1(float mR1){
        this.r1Value = mR1;
        setFloat(r1Location, mR1);
    }

    public void setmR2(float mR2){
        this.r2Value = mR2;
        setFloat(r2Location, mR2);
    }

    public void setmR3(float mR3){
        this.r3Value = mR3;
        setFloat(r3Location, mR3);
    }

    public void setmR4(float mR4){
        this.r4Value = mR4;
        setFloat(r4Location, mR4);
    }

    public void setmR5(float mR5){
        this.r5Value = mR5;
        setFloat(r5Location, mR5);
    }

    public void setmR6(float mR6){
        this.r6Value = mR6;
        setFloat(r6Location, mR6);
    }

    public void setmR7(float mR7){
        this.r7Value = mR7;
        setFloat(r7Location, mR7);
    }

    public void setmR8(float mR8){
        this.r8Value = mR8;
        setFloat(r8Location, mR8);
    }
    public void setmR9(float mR9){
        this.r9Value = mR9;
        setFloat(r9Location, mR9);
    }

    public void setmR10(float mR10){
        this.r10Value = mR10;
        setFloat(r10Location, mR10);
    }

    public void setmR11(float mR11){
        this.r11Value = mR11;
        setFloat(r11Location, mR11);
    }

    public void setmR12(float mR12){
        this.r12Value = mR12;
        setFloat(r12Location, mR12);
    }

    public void setmR13(float mR13){
        this.r13Value = mR13;
        setFloat(r13Location, mR13);
    }

    public void setmR14(float mR14){
        this.r14Value = mR14;
        setFloat(r14Location, mR14);
    }

    public void setmR15(float mR15){
        this.r15Value = mR15;
        setFloat(r15Location, mR15);
    }

    public void setmR16(float mR16){
        this.r16Value = mR16;
        setFloat(r16Location, mR16);
    }
}
