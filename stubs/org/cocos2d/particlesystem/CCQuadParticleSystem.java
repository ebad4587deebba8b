// Stand-in for cocos2d-android's CCQuadParticleSystem.
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem {
	/**
	 * No quads are allocated, unlike cocos2d-android.
	 */
	public CCQuadParticleSystem(int totalParticles) {
		super(totalParticles);
	}
}
