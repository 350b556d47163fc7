/*
 * Stand-in for an ad network's interstitial, as ads are not rebuilt here: it "loads" for a second
 * on the main looper and reports so; shown, it is a full-screen placeholder labelled "Ad" that a tap closes.
 */
package ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Interstitial {

	public interface Listener {
		void onAdLoaded();
	}

	private final Context context;

	public Interstitial(Context context) {
		this.context = context;
	}

	public void load(final Listener listener) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onAdLoaded();
			}
		}, 1000);
	}

	public void show() {
		final Dialog ad = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		BannerView label = new BannerView(context);
		label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
		ad.setContentView(label);
		ad.show();
	}
}
