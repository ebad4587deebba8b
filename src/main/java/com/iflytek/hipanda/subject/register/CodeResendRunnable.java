/*
 * RegisterFragment posts this with a delay to turn its code-request button back on once the wait
 * is over.
 */
package com.iflytek.hipanda.subject.register;

final class CodeResendRunnable implements Runnable {
	
	private RegisterFragment registerFragment;
	
	CodeResendRunnable(RegisterFragment registerFragment) {
		this.registerFragment = registerFragment;
	}
	

	@Override
	public void run() {
		registerFragment.setResendEnabled(true);
	}

}
