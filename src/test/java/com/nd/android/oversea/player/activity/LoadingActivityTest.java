package com.nd.android.oversea.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.service.CommonDownloadService;
import com.nd.android.oversea.player.service.MonitorService;
import com.nd.android.oversea.player.util.FileUtility;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	@Test
	public void startReadsHistoryAndOpensTheMainScreen() throws Exception {
		VideoServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(CommonDownloadService.class.getName(), service.getComponent().getClassName());
		assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		FileUtility.stringWriteToFile(new File(SystemConst.HISTORYFILE), "<history><item><ID>3</ID><updateTime>5</updateTime>"
				+ "<duration>90</duration><bookmark>40</bookmark><albumName>A</albumName><fileName>ep1.mp4</fileName>"
				+ "<filePath>/x/ep1.mp4</filePath></item></history>");

		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		for (int i = 0; i < 100 && !loading.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Robolectric.flushBackgroundThreadScheduler();
		}
		assertTrue(loading.isFinishing());
		assertEquals(MainViewActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, PlayerApplication.historyList.size());
		assertEquals("/x/ep1.mp4", PlayerApplication.historyList.get(0).getFilePath());
		assertEquals(40, PlayerApplication.historyList.get(0).getBookMark());
	}

	@Test
	public void backAsksBeforeExit() {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(loading.isFinishing());
	}
}
