/*
 * Writes the audio bytes to a cache file, then on the main thread hands that file to a
 * SpeechRecognizer as its audio source. Each path shown replies once through UnitySendMessage to
 * gameObject.callback. The reply is the first recognised text, or "" on a write error, a
 * descriptor error or a recognition error. The recognizer is destroyed after any reply it sends.
 */
package com.welvazo.papasg;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Recognises recorded 16-bit mono PCM with the device's speech recognition service and sends the
 * best text to Unity, or "" when recognition fails.
 */
public class UserAudio {
	private static String logTag = "UserAudio";
	private static String AUDIO_NAME = "recognize.pcm";

	public static void RecognizeAudio(final String gameObject, final String callback, byte[] data, int dataLen, String frequency) {
		final Activity activity = UnityPlayer.currentActivity;
		// Parsed before anything else, so a non-numeric frequency throws NumberFormatException to
		// the caller and Unity gets no reply.
		final int samplingRate = Integer.parseInt(frequency);
		// Every call uses this same file, so a new call overwrites audio that an earlier
		// recognition may still be reading.
		final File audioFile = new File(activity.getCacheDir(), AUDIO_NAME);
		try {
			FileOutputStream out = new FileOutputStream(audioFile);
			// Only the first dataLen bytes are kept. At 16000 Hz, 16-bit mono audio takes 32000
			// bytes per second.
			out.write(data, 0, dataLen);
			out.close();
		} catch (IOException e) {
			Log.e(logTag, "cannot keep the audio", e);
			UnityPlayer.UnitySendMessage(gameObject, callback, "");
			return;
		}

		// SpeechRecognizer has to be created and used on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
				recognizer.setRecognitionListener(new RecognitionListener() {
					@Override
					public void onResults(Bundle results) {
						ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
						String text = texts == null || texts.isEmpty() ? "" : texts.get(0);
						Log.d(logTag, "recognized: " + text);
						UnityPlayer.UnitySendMessage(gameObject, callback, text);
						// Destroyed only after the reply is sent, which releases this one-shot
						// recognizer and its service connection.
						recognizer.destroy();
					}

					@Override
					public void onError(int error) {
						Log.e(logTag, "recognition error " + error);
						UnityPlayer.UnitySendMessage(gameObject, callback, "");
						recognizer.destroy();
					}

					// The progress callbacks from here down are required by the interface but
					// unused; only a final result or an error produces a reply.
					@Override
					public void onReadyForSpeech(Bundle params) {
					}

					@Override
					public void onBeginningOfSpeech() {
					}

					@Override
					public void onRmsChanged(float rmsdB) {
					}

					@Override
					public void onBufferReceived(byte[] buffer) {
					}

					@Override
					public void onEndOfSpeech() {
					}

					@Override
					public void onPartialResults(Bundle partialResults) {
					}

					@Override
					public void onEvent(int eventType, Bundle params) {
					}
				});

				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				try {
					// The recognizer reads audio from this read-only descriptor instead of the
					// microphone, so the extras below must describe the bytes written earlier.
					intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE,
							ParcelFileDescriptor.open(audioFile, ParcelFileDescriptor.MODE_READ_ONLY));
				} catch (IOException e) {
					Log.e(logTag, "cannot open the audio", e);
					UnityPlayer.UnitySendMessage(gameObject, callback, "");
					recognizer.destroy();
					return;
				}
				// These must match how the data was recorded: frequency "16000" gives 16000
				// samples per second, with one channel and two bytes per sample.
				intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, samplingRate);
				intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, 1);
				intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
				recognizer.startListening(intent);
			}
		});
	}
}
