// Stand-in for cocos2d-android's CCParticleSystem (with the build's emission/renderer switches and addParticle):
// keeps its settings; no particles are simulated or drawn.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.d;
import org.cocos2d.opengl.f;
import org.cocos2d.types.j;

public class CCParticleSystem extends d {
	public static final int kCCParticleModeGravity = 0;
	public static final float kCCParticleStartSizeEqualToEndSize = -1;

	public float duration;
	public float angle;
	public float angleVar;
	public float life;
	public float lifeVar;
	public float emissionRate;
	public int totalParticles;
	public org.cocos2d.types.d posVar = org.cocos2d.types.d.b();
	public j startColor = new j();
	public j startColorVar = new j();
	public j endColor = new j();
	public j endColorVar = new j();
	public boolean isEmisstionOpen;
	private boolean rendererOpen;
	private f texture;
	private int emitterMode;
	private org.cocos2d.types.d gravity = org.cocos2d.types.d.b();
	private float speed;
	private float speedVar;
	private float radialAccel;
	private float radialAccelVar;
	private float tangentialAccel;
	private float tangentialAccelVar;
	private float startSize;
	private float startSizeVar;
	private float endSize;
	private float endSizeVar;
	private boolean blendAdditive;

	/**
	 * Only the count is recorded, while cocos2d-android's constructor also allocates that many
	 * particles and schedules their update.
	 */
	protected CCParticleSystem(int totalParticles) {
		this.totalParticles = totalParticles;
	}

	public void setTexture(f texture) {
		this.texture = texture;
	}

	public void setLife(float life) {
		this.life = life;
	}

	public void setEmissionOpen(boolean open) {
		isEmisstionOpen = open;
	}

	public void setRendererOpen(boolean open) {
		rendererOpen = open;
	}

	/** adds a particle at pos; nothing is simulated here */
	public void addParticle(org.cocos2d.types.d pos, boolean relative, float lifeTime) {
	}

	public void setEmitterMode(int mode) {
		emitterMode = mode;
	}

	public void setGravity(org.cocos2d.types.d g) {
		gravity = g;
	}

	public void setSpeed(float v) {
		speed = v;
	}

	public void setSpeedVar(float v) {
		speedVar = v;
	}

	public void setRadialAccel(float v) {
		radialAccel = v;
	}

	public void setRadialAccelVar(float v) {
		radialAccelVar = v;
	}

	public void setTangentialAccel(float v) {
		tangentialAccel = v;
	}

	public void setTangentialAccelVar(float v) {
		tangentialAccelVar = v;
	}

	public void setStartSize(float v) {
		startSize = v;
	}

	public void setStartSizeVar(float v) {
		startSizeVar = v;
	}

	public void setEndSize(float v) {
		endSize = v;
	}

	public void setEndSizeVar(float v) {
		endSizeVar = v;
	}

	public void setBlendAdditive(boolean v) {
		blendAdditive = v;
	}
}
