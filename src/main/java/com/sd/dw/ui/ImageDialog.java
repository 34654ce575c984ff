/*
 * A dialog that shows an HTML intro and message in a given layout and, when given images, cycles
 * them in its ImageView on a background thread. The thread starts in the constructor, before show.
 * It moves to the next image every Compute.HELP_PIC_DELAY milliseconds and posts each change to
 * the UI thread. shutdown, called from the prompt button and from onStop, stops the thread and
 * joins it.
 */
package com.sd.dw.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.dw.DreamActivity;
import com.sd.dw.R;
import com.sd.dw.service.Compute;

import java.util.List;

public class ImageDialog extends Dialog implements Runnable {
	
	/**
	 * Drawable resource ids; pos indexes into this list.
	 */
	protected List<Integer> images = null;
	protected int pos = 0;
	protected ImageView image = null;
	protected volatile boolean running = false;
	protected Button okButton = null;
	protected Thread thread = null;
	protected int imageCount = 0;
	protected DreamActivity context = null;
	protected String title = "";
	protected String intro = "";
	protected String msg = "";
	protected int layoutId = 0;
	protected String prompt = "";

	public ImageDialog(DreamActivity context) {
		super(context);
		this.context = context;
	}

	public ImageDialog(DreamActivity context, String title, String intro, String msg, int layoutId, String prompt) {
		this(context);
		this.title = title;
		this.intro = intro;
		this.msg = msg;
		this.layoutId = layoutId;
		this.prompt = prompt;
	}

	public ImageDialog(DreamActivity context, String title, String intro, String msg, int layoutId, List<Integer> images, String prompt) {
		this(context, title, intro, msg, layoutId, prompt);
		this.images = images;
		// A null or empty list leaves imageCount at 0, so no thread starts and the dialog stays
		// static.
		imageCount = null!=images?images.size():0;
		if (imageCount>0 && !running) {
			// Set before the thread starts, so a shutdown that comes first still stops it.
			running = true;
    		thread = new Thread(this); 
    		thread.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain R.id.okBtn, which is used without a null check; the intro, msg
		// and image views are optional.
		setContentView(layoutId);
		setTitle(title);
		image = findViewById(R.id.image);
		TextView introTV = findViewById(R.id.intro);
		if (null!=introTV) {
		    introTV.setText(Html.fromHtml(intro));
		    // LinkMovementMethod makes links in the HTML text tappable.
		    introTV.setMovementMethod(LinkMovementMethod.getInstance());
		}
		TextView msgTV = findViewById(R.id.msg);
		if (null!=msgTV) {
		    msgTV.setText(Html.fromHtml(msg));
		    msgTV.setMovementMethod(LinkMovementMethod.getInstance());
		}
		okButton = findViewById(R.id.okBtn);
		okButton.setText(prompt);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageDialog.this.dismiss();
				ImageDialog.this.shutdown();
			}
		});
	}

	/** However the dialog is closed (the prompt button, back or a tap outside), its thread stops. */
	@Override
	protected void onStop() {
		super.onStop();
		shutdown();
	}

	/**
	 * Clearing running and interrupting the sleep ends the loop within one pass, and join waits
	 * for it. A second call finds running false and returns at once. The join does not block on
	 * the UI thread, because the loop only posts work there.
	 */
	public void shutdown() {
		if (null!=thread) {
			if (running) {
				running = false;
				thread.interrupt();
				try {
					thread.join();
				} catch (InterruptedException e) {
				}
			}
		}
	}
	
	@Override
	public void run() {
		while (running) {
			// pos advances before the post, so with 4 images the first one shown is index 1, then
			// 2, 3, 0. The posted runnable reads pos when it runs, not when it is posted.
			pos++;
			if (pos>=imageCount) {
				pos = 0;
			}
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					image.setImageResource(images.get(pos));
				}
			});
			if (imageCount<1) {
				//bad mojo, so give up
				running = false; 
			}
			try {
				Thread.sleep(Compute.HELP_PIC_DELAY);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
