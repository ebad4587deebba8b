package com.badlogic.gdx.physics.box2d;

public enum BodyDef$BodyType {
    StaticBody(0),
    KinematicBody(1),
	DynamicBody(2);
    
    private int value;
    
    private BodyDef$BodyType(int value){
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
