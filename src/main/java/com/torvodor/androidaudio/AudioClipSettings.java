/*
 * Stores one clip's master volume and stereo balance, and derives the left and right channel gains
 * from them. The constructors, both setters and reset each end by recomputing the gains, so the
 * two channel getters always match the current volume and balance.
 */
package com.torvodor.androidaudio;

public class AudioClipSettings {
	private float volume;
	private float balance;
    private float leftVolume;
    private float rightVolume;

	public AudioClipSettings(){
		this(1f, 0f);
	}

    public AudioClipSettings(float newVolume, float newBalance){
        this.volume = newVolume;
        this.balance = newBalance;
        calculateVolumes();
    }

	public float getVolume() {
		return volume;
	}
	
	public void setVolume(float volume) {
		float newVolume = volume;
		// The setter clamps volume into 0..1; for example, 1.5 becomes 1 and -0.2 becomes 0.
		if(newVolume > 1f){
		    newVolume = 1f;
		}
        
		if(newVolume < 0f){
		    newVolume = 0f;
		}

		this.volume = newVolume;
        calculateVolumes();
	}
	
	public float getBalance() {
		return balance;
	}

	
	public void setBalance(float balance) {
		float newBalance = balance;
		// Balance is clamped into -1..1, so the attenuated channel's factor (1 minus the absolute
		// balance) stays between 0 and 1.
		if(newBalance > 1f){
            newBalance = 1f;
        }
        
		if(newBalance < -1f){
		    newBalance = -1f;
		}

		this.balance = newBalance;
        calculateVolumes();
	}
	
	public void reset(){
		this.volume = 1f;
		this.balance = 0f;
        calculateVolumes();
	}

    // Positive balance attenuates the left channel, negative balance the right one
    private void calculateVolumes(){
        if (balance>0f){
            // Example: volume 0.8 and balance 0.25 give left (1 - 0.25) * 0.8 = 0.6 and right 0.8.
            leftVolume = (1f - balance) * volume;
            rightVolume = 1f * volume;
        } else if(balance<0f){
            rightVolume = (1f + balance) * volume;
            leftVolume = 1f * volume;
        }else{
            rightVolume = 1f * volume;
            leftVolume = 1f * volume;
        }
    }


    public float getLeftVolume() {
        return leftVolume;
    }

    public float getRightVolume() {
        return rightVolume;
    }
}
