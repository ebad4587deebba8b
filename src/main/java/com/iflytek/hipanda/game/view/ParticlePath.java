/*
 * Configures a cocos2d quad particle system with zero speed and acceleration. Particles stay where
 * they spawn, within 20 scaled units of the screen centre, live 0.4 to 1.0 seconds and fade to
 * zero. The constructor first sets white start colours, then calls upColor to pick one of four
 * preset tints. upColor can be called again later to switch the tint.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.ScreenScale;

import org.cocos2d.nodes.b;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.d;
import org.cocos2d.types.e;

public class ParticlePath extends  CCQuadParticleSystem{
	/**
	 * Holds four colour triples that upColor reads three at a time. The last triple is all ones.
	 */
	float[] colors = new float[]{
			0.49f, 1f, 0.914f,
			0.655f, 0.996f, 0.357f,
			1f, 0.988f, 0.027f,
			1f, 1f, 1f
	};
	
	protected ParticlePath() {
		this(800);
	}
	
	protected ParticlePath(int n) {
		super(n);
		
		//持续时间
		this.duration = -1;
		
		//系统模式，不受重力影响
		this.setEmitterMode(kCCParticleModeGravity);
		
		//速度
		this.setGravity(d.c(0, 0));
		this.setSpeed(0);
		this.setSpeedVar(0);
		
		this.setRadialAccel(0);
		this.setRadialAccelVar(0);
		this.setTangentialAccel(0);
		this.setTangentialAccelVar(0);
		
		//喷发角度
		this.angle = 90;
		this.angleVar = 360;
		
		e winsize = b.h().i();
		this.setPosition(d.c(winsize.a / 2, winsize.b / 2));
		this.posVar = d.a(ScreenScale.scale(20), ScreenScale.scale(20));
		
		//生命周期
		this.life = 0.7f;
		this.lifeVar = 0.3f;
		this.setEndSizeVar(ScreenScale.scale(20));
		// With 800 particles and a life of 0.7 this gives about 1143 per second, enough to refill
		// the pool within one average lifetime.
		this.emissionRate =  this.totalParticles/ this.life;
		this.startColor.a = 1f;
		this.startColor.b = 1f;
		this.startColor.c = 1f;
		this.startColor.d = 1f;
		this.startColorVar.a = 0.0f;
		this.startColorVar.b = 0.0f;
		this.startColorVar.c = 0.0f;
		this.startColorVar.d = 0.0f;
		this.endColor.a = 0.0f;
		this.endColor.b = 0.0f;
		this.endColor.c = 0.0f;
		this.endColor.d = 0.0f;
		this.endColorVar.a = 0.0f;
		this.endColorVar.b = 0.0f;
		this.endColorVar.c = 0.0f;
		this.endColorVar.d = 0.0f;
		
		
		//更改粒子颜色
		this.upColor();
		
		//纹理混合模式
		this.setBlendAdditive(false);
	}
	
	public static ParticlePath node(){
		return new ParticlePath();
	}
	
	public void upColor(){
		// value picks a triple, and value * 3 is the index of its first component. For example,
		// value 2 reads indices 6, 7 and 8, giving 1, 0.988 and 0.027. The fourth start component
		// keeps the 1 set in the constructor.
		int value = RandomUtil.nextInt(0, colors.length / 3);
		this.startColor.a = colors[value * 3];
		this.startColor.b = colors[value * 3 + 1];
		this.startColor.c = colors[value * 3 + 2];
	}

}
