/*
 * Builds GLSL fragment shader source for transition types. Only Opatical produces code; every
 * other BaseType returns null.
 */
package cc.zenrirex.video;

public class TransformFilterModel {

	public enum BaseType {
		Opatical, Blur, FlashWhite, FlashBlack,
	}

	public String buildShaderSource(BaseType type, float percent) {
		StringBuilder builder = new StringBuilder();
		switch (type) {
		case Opatical:
			builder.append("varying highp vec2 textureCoordinate;\n");
			builder.append(" varying highp vec2 textureCoordinate2;\n");
			builder.append("\n");
			builder.append(" uniform sampler2D inputImageTexture;\n");
			builder.append(" uniform sampler2D inputImageTexture2;\n");
			builder.append(" \n");
			builder.append(" uniform lowp float mixturePercent;\n");
			builder.append("\n");
			builder.append(" void main()\n");
			builder.append(" {\n");
			// Both textures are sampled with the y coordinate flipped (1.0 - y).
			builder.append("   lowp vec4 textureColor = texture2D(inputImageTexture,");
			builder.append("vec2(textureCoordinate.x, 1.0 - textureCoordinate.y));\n");
			builder.append("   lowp vec4 textureColor2 = texture2D(inputImageTexture2,");
			builder.append("vec2(textureCoordinate2.x, 1.0 - textureCoordinate2.y));\n");
			builder.append("\n");
			builder.append("   gl_FragColor = vec4(mix(textureColor.rgb, textureColor2.rgb,");
			// The percent is written into the source as a literal mix factor, and alpha is fixed
			// at 1.0. For example, 0.25 gives mix(textureColor.rgb, textureColor2.rgb, 0.25),
			// which is a quarter of the second texture.
			builder.append(percent);
			builder.append(") ,1.0);\n");
			builder.append(" }");
			break;
		default:
			return null;
		}
		return builder.toString();
	}
}
