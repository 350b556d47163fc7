/*
 * Turns a caller-built list of pairs into grid buttons and hands a tapped button's second value to
 * a single listener. Binding looks each drawable up by name in the app's own package and captures
 * the pair in the click handler, so list order fixes grid order.
 */
package com.telmeLix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.telmeLix.R;

import java.util.ArrayList;

/**
 * The start screen's feature grid: one button a pair, showing the drawable that the pair's first
 * value names, and reporting the pair's second value when tapped.
 */
public class NewStartAdapter extends RecyclerView.Adapter<NewStartAdapter.ViewHolder> {

	public interface NewStartAdapterListener {
		void onNewStartAdapterClick(int feature);
	}

	private final Context context;
	/**
	 * Held by reference, not copied, so item count and order follow whatever the caller's list
	 * holds.
	 */
	private final ArrayList<Pair<String, Integer>> elementsInfo;
	private NewStartAdapterListener myListener;

	public NewStartAdapter(Context context, int numberOfEnabled, ArrayList<Pair<String, Integer>> elementsInfo) {
		this.context = context;
		this.elementsInfo = elementsInfo;
	}

	public void setMyListener(NewStartAdapterListener myListener) {
		this.myListener = myListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The item layout's root must be an ImageView, because binding casts itemView to one.
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_start_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// getIdentifier resolves the name at every bind and gives 0 when no drawable has that
		// name.
		final Pair<String, Integer> element = elementsInfo.get(position);
		((ImageView) holder.itemView).setImageResource(
				context.getResources().getIdentifier(element.first, "drawable", context.getPackageName()));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setMyListener must be called before any tap, since this calls the listener with
				// no null check.
				myListener.onNewStartAdapterClick(element.second);
			}
		});
	}

	@Override
	public int getItemCount() {
		return elementsInfo.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
