package com.belnodor.template.ui.view;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

/**
 * Records the microphone into a file, so that the sound level can be read with getMaxAmplitude.
 */
public class MyMediaRecorder {
    private File myRecAudioFile;
    private MediaRecorder mMediaRecorder;
    private boolean isRecording = false;

    /**
     * The largest amplitude since the last call, doubled onto the full 16-bit span (MediaRecorder
     * gives at most 32767), so that HomeActy's 95 dB (56234) is a peak above about 28117 (30000
     * starts help, speech at 1000 does not); 0 while not recording.
     */
    public float getMaxAmplitude() {
        if (mMediaRecorder != null && isRecording) {
            try {
                return mMediaRecorder.getMaxAmplitude() * 2;
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    public void setMyRecAudioFile(File myRecAudioFile) {
        this.myRecAudioFile = myRecAudioFile;
    }

    /** Starts recording into the file; false if the microphone could not be opened. */
    public boolean startRecorder() {
        if (myRecAudioFile == null) {
            return false;
        }
        stopRecording();
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(myRecAudioFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecording = true;
            return true;
        } catch (Exception e) {
            Log.e("MyMediaRecorder", "cannot record", e);
            stopRecording();
            return false;
        }
    }

    private void stopRecording() {
        if (mMediaRecorder != null) {
            if (isRecording) {
                try {
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    // nothing was recorded
                }
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
            isRecording = false;
        }
    }

    /** Stops recording and deletes the file. */
    public void delete() {
        stopRecording();
        if (myRecAudioFile != null) {
            myRecAudioFile.delete();
            myRecAudioFile = null;
        }
    }
}
