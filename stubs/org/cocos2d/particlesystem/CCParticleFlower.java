// Stand-in for cocos2d-android's CCParticleFlower.
package org.cocos2d.particlesystem;

public class CCParticleFlower extends CCQuadParticleSystem {
	/**
	 * Only the count is set, not cocos2d-android's flower presets.
	 */
	private CCParticleFlower() {
		super(250);
	}

	public static CCParticleSystem node() {
		return new CCParticleFlower();
	}
}
