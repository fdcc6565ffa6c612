/*
 * Describes one unlockable item: its name, requirement and reward texts, whether it is unlocked,
 * and a progress count toward the required count. It is a mutable value holder; nothing here
 * compares curCount with requirementCount or sets unlocked on its own.
 */
package com.wellerel.spades_lib.model;

public class Unlock {

	private String name;
	private String requirement;
	private String reward;
	private boolean unlocked;
	private int curCount;
	private int requirementCount;

	/**
	 * Arguments follow field order: name, requirement text, reward text, unlocked flag, current
	 * count, required count.
	 */
	public Unlock(String name, String req, String rew, boolean unlocked,
			int curCount, int reqCount) {
		this.name = name;
		this.requirement = req;
		this.reward = rew;
		this.unlocked = unlocked;
		this.curCount = curCount;
		this.requirementCount = reqCount;

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRequirement() {
		return requirement;
	}

	public void setRequirement(String requirement) {
		this.requirement = requirement;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public int getCurCount() {
		return curCount;
	}

	public void setCurCount(int curCount) {
		this.curCount = curCount;
	}

	public int getRequirementCount() {
		return requirementCount;
	}

	public void setRequirementCount(int requirementCount) {
		this.requirementCount = requirementCount;
	}

}
