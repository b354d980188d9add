/*
 * Runnable that, when run, hands its stored c value to b.access$4400 along with its stored b.
 */
package com.xiaomi.b.b;

import com.xiaomi.b.a.c;

class d implements Runnable {
	final b b_3;
	final c a;

	d(final b dispatcher, final c message) {
		this.b_3 = dispatcher;
		this.a = message;
	}

	@Override
	public void run() {
		b.access$4400(this.b_3, this.a);
	}
}
