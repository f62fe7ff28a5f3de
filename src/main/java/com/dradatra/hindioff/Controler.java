/*
 * Plays the songs of the selected category through the shared ApplicationClass.mp. It starts at
 * the intent's songIndex and keeps the seek bar in sync with a Handler runnable that reposts
 * itself every 100 ms. Previous and next wrap around the list. Any switch releases the old player,
 * creates a new one, and updates the name, both images and the play icon. Interstitial ads can
 * interrupt these buttons: the player pauses, and onAdClosed later moves in the direction saved in
 * isForward. The current index lives in the static songNum.
 */
package com.dradatra.hindioff;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Controler extends Activity implements MediaPlayer.OnCompletionListener,SeekBar.OnSeekBarChangeListener{
	TextView SongName;
	/**
	 * Records which button triggered the interstitial so onAdClosed continues in that direction:
	 * false for previous, true for next.
	 */
	private Boolean isForward=true;
    ImageView play,pre,next;	
	int currentPos;
	Handler mHandler = new Handler();
	int maxPos;
	ImageView songImg,songImg1;
	SeekBar mSeekBar;
	String[] songNames;
	int[] songsId;
	int[] imgId;
	Intent in;
	int size;

	/**
	 * Index of the song now loaded, kept within 0 to size-1 by the wrap logic below.
	 */
	public static int songNum = 0;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_controler);
		
		
		songImg=findViewById(R.id.songImage);
		songImg1=findViewById(R.id.songimage1);
		SongName=findViewById(R.id.songName);
		play=findViewById(R.id.btnPlay);
		pre=findViewById(R.id.btnPrevious);
		next=findViewById(R.id.btnNext);
		mSeekBar=findViewById(R.id.seekbar);

        // Only category 0 selects arrays here. songNames, songsId and imgId are read at the same
        // index, so each needs at least size entries.
        switch(ApplicationClass.catId){

            case 0:
                songNames=ApplicationClass.subcat1;
                songsId=ApplicationClass.subcat1_songsId;
                imgId=ApplicationClass.subcat1_imgId;
                break;
        }

        size=songsId.length;
		in=getIntent();

        mAdView = findViewById(R.id.adview);
        AdRequest adRedquest =new AdRequest.Builder().build();
        mAdView.loadAd(adRedquest);

        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                mAdView.setVisibility(View.VISIBLE);
            }
        });

		// Bundle.getInt returns 0 when the key is absent, so a missing songIndex starts at the
		// first song.
		songNum=in.getExtras().getInt("songIndex");
		// The old player is released and then replaced by a new one, not reused.
		ApplicationClass.mp.release();
		ApplicationClass.mp=MediaPlayer.create(this,songsId[songNum]);
		ApplicationClass.mp.start();
      
		SongName.setText(songNames[songNum]);
		songImg.setImageResource(imgId[songNum]);
		songImg1.setImageResource(imgId[songNum]);
		songImg.setCropToPadding(true);
		// Read right after start, so currentPos is near 0. The runnable overwrites both the max
		// and the progress on every tick anyway.
		currentPos=ApplicationClass.mp.getCurrentPosition();
		maxPos=ApplicationClass.mp.getDuration();
		mSeekBar.setProgress(currentPos);
		mSeekBar.setMax(maxPos);
		// Starts the polling loop; onDestroy and the seek-bar touch callbacks are what stop it.
		updateProgressBar();
		mSeekBar.setOnSeekBarChangeListener(this);
		ApplicationClass.mp.setOnCompletionListener(this);

		play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ApplicationClass.mp.isPlaying()){
					ApplicationClass.mp.pause();
					play.setImageResource(R.drawable.playbutton);
				}else{
					ApplicationClass.mp.start();
					play.setImageResource(R.drawable.pause1);
				}
			}
		});
       
		pre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Unlike next, previous shows a loaded ad on every press. The player stays paused
                // until onAdClosed replaces it.
                if (mInterstitialAd.isLoaded()) {
                    //Show Ad
                    ApplicationClass.mp.pause();
                    mInterstitialAd.show();
                    isForward=false;
                }else {
                    MoveToPreviousSong();
                }
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Counts Next presses; from the third on, the first press that finds an ad loaded
                // shows it and resets the count.
                nextPresses++;
                if (mInterstitialAd.isLoaded()) {
                    //Show Ad on every third press
                    if(nextPresses>=3) {
                        nextPresses=0;
                        ApplicationClass.mp.pause();
                        mInterstitialAd.show();
                        isForward=true;
                    }else{
                        MoveToNextSong();
                    }
                }else {
                    MoveToNextSong();
                }

			}
		});

        // Create an ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The next ad is requested before moving, so a later press can find one loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed(){
                requestNewInterstitial();
                if(isForward)
                    MoveToNextSong();
                else
                    MoveToPreviousSong();
            }
        });
        requestNewInterstitial();
	}
    /**
     * Next-button press counter, reset to 0 whenever an ad is shown from that button.
     */
    int nextPresses=0;
    /**
     * Advances with wrap: with size 5, songNum 3 goes to 4, and songNum 4 goes back to 0. The old
     * player is released before a new one is created for the target song.
     */
    private void MoveToNextSong() {
        if (songNum < (size- 1)){
            ApplicationClass.mp.release();
            ApplicationClass.mp = MediaPlayer.create(this, songsId[songNum + 1]);
            ApplicationClass.mp.start();
            SongName.setText(songNames[songNum + 1]);
            songImg.setImageResource(imgId[songNum + 1]);
            songImg1.setImageResource(imgId[songNum + 1]);
            play.setImageResource(R.drawable.pause1);
            songNum++;
        }else{
            ApplicationClass.mp.release();
            ApplicationClass.mp = MediaPlayer.create(this, songsId[0]);
            SongName.setText(songNames[0]);
            songImg.setImageResource(imgId[0]);
            songImg1.setImageResource(imgId[0]);
            ApplicationClass.mp.start();
            play.setImageResource(R.drawable.pause1);
            songNum=0;
        }
    }
    /**
     * Goes back with wrap: with size 5, songNum 2 goes to 1, and songNum 0 jumps to 4.
     */
    private void MoveToPreviousSong() {
        if (songNum > 0){
            ApplicationClass.mp.release();
            ApplicationClass.mp = MediaPlayer.create(this, songsId[songNum - 1]);
            SongName.setText(songNames[songNum - 1]);
            songImg.setImageResource(imgId[songNum - 1]);
            songImg1.setImageResource(imgId[songNum - 1]);
            ApplicationClass.mp.start();
            play.setImageResource(R.drawable.pause1);
            songNum--;
        }else{
            ApplicationClass.mp.release();
            ApplicationClass.mp = MediaPlayer.create(this, songsId[size - 1]);
            SongName.setText(songNames[size - 1]);
            songImg.setImageResource(imgId[size - 1]);
            songImg1.setImageResource(imgId[size - 1]);
            ApplicationClass.mp.start();
            play.setImageResource(R.drawable.pause1);
            songNum=size-1;
        }
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")  // Test device ID
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();


		// Each of these four items returns true, which marks it handled here; other ids fall
		// through to the superclass.
		if (id == R.id.share) {
			return true;
		}else if(id==R.id.track){
			return true;
		}else if(id==R.id.Rate){
			return true;
		}else if(id==R.id.other){
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onPause() {
        // Only the banner is paused; playback and the progress loop keep running.
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

	  
	    @Override
		public void onDestroy() {
			super.onDestroy();
			// Removing the pending update stops the loop from touching views or the player after
			// the activity is gone.
			mHandler.removeCallbacks(update);
			 if (mAdView != null) {
				 mAdView.destroy();
		        }
		}

    
    public void updateProgressBar(){
        mHandler.postDelayed(update, 100); 
    }
    // Updates the seek bar every 100 ms and advances to the next song at the end of the current one
    private Runnable update = new Runnable() {
    	
    	   // Each tick reposts itself before the end check, so the loop carries on through a track
    	   // switch. The end is detected when the position equals the duration.
    	   public void run() {    	
    	        currentPos=ApplicationClass.mp.getCurrentPosition();
    	        // The max is reset each tick because mp may have been replaced by a song with a
    	        // different duration.
    	        mSeekBar.setMax(ApplicationClass.mp.getDuration());
    	        mSeekBar.setProgress(currentPos);
    	        
    	        mHandler.postDelayed(this, 100 );
    	      if(currentPos ==ApplicationClass.mp.getDuration()){
    	    	  if(songNum< (size- 1)){
  	    		  
					ApplicationClass.mp.release();
	  	    		ApplicationClass.mp=MediaPlayer.create(Controler.this,songsId[songNum+1]);
	  	    		ApplicationClass.mp.start();
	  	    		SongName.setText(songNames[songNum+1]);
	  	    		songImg.setImageResource(imgId[songNum+1]);
	  	    		songImg1.setImageResource(imgId[songNum+1]);
	                play.setImageResource(R.drawable.pause1);
					songNum++;
    	    		}else{
					// The last song wraps to the first, images included, as in MoveToNextSong.
					ApplicationClass.mp.release();
						ApplicationClass.mp=MediaPlayer.create(Controler.this,songsId[0]);
	    	    		SongName.setText(songNames[0]);
	    	    		songImg.setImageResource(imgId[0]);
	    	    		songImg1.setImageResource(imgId[0]);
						ApplicationClass.mp.start();
						play.setImageResource(R.drawable.pause1);
						songNum=0;
    	    		}
    	      }
    	    }
    	};

	
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only user drags seek the player; the runnable's own setProgress calls report
			// fromUser false and are ignored. Removing the callbacks keeps the loop from moving
			// the thumb mid-drag.
			if(fromUser){
				mHandler.removeCallbacks(update);
	    		mSeekBar.setProgress(progress);
	    		ApplicationClass.mp.seekTo(progress);  
			}
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Stops polling while the thumb is held; onStopTrackingTouch restarts it.
			mHandler.removeCallbacks(update);			
			
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
			// The callbacks were already removed when tracking began, so this starts a single new
			// chain rather than a second one.
			updateProgressBar();
			
		}



    /**
     * Registered at creation, but end of track is handled by the polling runnable, not here.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }
}
