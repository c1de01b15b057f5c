/*
 * Holder for three speed figures: average, maximum and minimum. Each is a float that stays 0 until
 * its setter is called, and no calculation happens here.
 */
package com.priterix.qipao.activity.baidu;

/**
 * 速度的平均，最大，最小
 */
public class SpeedStats {

	private float maxSpeed;
	private float avgSpeed;
	private float minSpeed;

	public SpeedStats() {
	}

	public float getAvgSpeed() {
		return avgSpeed;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public float getMinSpeed() {
		return minSpeed;
	}

	public void setAvgSpeed(float avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}

}
