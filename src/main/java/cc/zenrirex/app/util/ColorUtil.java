/*
 * Builds a random translucent colour: each RGB channel gets two random hex digits (0–255), and
 * alpha is fixed at 66.
 */
package cc.zenrirex.app.util;

import android.graphics.Color;

import java.util.Random;

public class ColorUtil {


	/**
	 * 根据随机数生成随机颜色
	 */
	public static int getRandomColor() {
		Random rnd = new Random();
		int R = 0;
		int G = 0;
		int B = 0;
		for(int i = 0; i < 2; i ++){
			R *= 16; 
			R += rnd.nextInt(16);
			G *= 16; 
			G += rnd.nextInt(16);
			B *= 16; 
			B += rnd.nextInt(16);
		}
		return Color.argb(66, R, G, B);
	}
}
