/*
 * Configures a cocos2d quad particle system as an endless burst from the screen centre. Particles
 * leave in every direction at 0 to 320 units per second. Radial acceleration pulls them back and
 * tangential acceleration curves them. Each lives one second and fades from a random tint to all
 * zeros. node() builds the default 100-particle instance.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.util.common.ScreenScale;

import org.cocos2d.nodes.b;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.d;
import org.cocos2d.types.e;

public class ParticleEmission extends  CCQuadParticleSystem {

	protected ParticleEmission(){
		this(100);
	}
	protected ParticleEmission(int n) {
		super(n);
		
		//持续时间
		this.duration = -1;
		
		//系统模式：不受重力影响
		this.setEmitterMode(kCCParticleModeGravity);
		
		//重力
		this.setGravity(d.c(0, 0));
		
		//速度
		this.setSpeed(160);
		// A speed of 160 with a variance of 160 gives each particle 0 to 320.
		this.setSpeedVar(160);
		
		//模式
		this.setRadialAccel(-60);
		this.setRadialAccelVar(0);
		this.setTangentialAccel(15);
		this.setTangentialAccelVar(0);
		
		//喷发角度
		this.angle = 90;
		// A variance of 360 around 90 spreads emission over the full circle.
		this.angleVar = 360;
		
		//发射坐标
		e winsize = b.h().i();
		this.setPosition(d.c(winsize.a / 2, winsize.b / 2));
		this.posVar = d.b();
		
		//生命周期
		this.life = 1;
		// With life exactly 1 and an emission rate of n, about n particles are alive at once,
		// which matches the pool size n.
		this.lifeVar = 0;
		
		//大小
		this.setStartSize(ScreenScale.scale(13f));
		this.setStartSizeVar(0);
		// End size equals start size, so particles keep the scaled size 13.
		this.setEndSize(kCCParticleStartSizeEqualToEndSize);
		
		//发射速率
		this.emissionRate = n;
		
		//颜色
		this.startColor.a = 0.5f;
		this.startColor.b = 0.5f;
		this.startColor.c = 0.5f;
		this.startColor.d = 1.0f;
		// The first three start components vary from 0 to 1 and the fourth is fixed at 1, while
		// every end component is 0.
		this.startColorVar.a = 0.5f;
		this.startColorVar.b = 0.5f;
		this.startColorVar.c = 0.5f;
		this.startColorVar.d = 0.0f;
		this.endColor.a = 0.0f;
		this.endColor.b = 0.0f;
		this.endColor.c = 0.0f;
		this.endColor.d = 0.0f;
		this.endColorVar.a = 0.0f;
		this.endColorVar.b = 0.0f;
		this.endColorVar.c = 0.0f;
		this.endColorVar.d = 0.0f;
		
		//纹理混合模式
		this.setBlendAdditive(true);
	}
	
	public static ParticleEmission node(){
		return  new ParticleEmission();
	}
	

}
