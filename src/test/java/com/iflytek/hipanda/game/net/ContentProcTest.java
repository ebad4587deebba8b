/*
 * Walks the content requests of the app's protocol classes against the local servers. They cover
 * the poetry channel down through group and scene to items, the daily list, profile posts, push
 * messages with their items and picture, and downloaded tips. Each step calls requestItems and
 * then polls isSynced before reading, since answers arrive on worker threads.
 */
package com.iflytek.hipanda.game.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.hipanda.game.Wait;
import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.server.PandaServers;
import com.iflytek.television.hipanda.PandaApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Content requests of the app's own *Proc classes, answered by the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentProcTest {

	private PandaApp app;

	@Before
	public void setUp() throws Exception {
		// Started before each test so every request below is answered.
		PandaServers.startAsProxy();
		app = (PandaApp) RuntimeEnvironment.getApplication();
	}

	@Test
	public void poetryChannelLeadsThroughGroupAndSceneToItems() throws Exception {
		// Play list 1 gives the poetry channel; its first item is the 唐诗 group.
		BaseProc channel = app.getPlayList(1).getProtocol();
		channel.requestItems();
		Wait.until(channel::isSynced);
		SceneGroup tang = (SceneGroup) channel.getItem(0);
		assertEquals("唐诗", tang.getTitle());
		// Each level lists only the next one; its children are read only after its own
		// requestItems.
		tang.requestItems();
		Wait.until(tang::isSynced);
		StoryProc five = (StoryProc) tang.getItem(0);
		assertEquals("五言绝句", five.getTitle());
		five.requestItems();
		Wait.until(five::isSynced);
		ResultItem first = (ResultItem) five.getItem(0);
		assertEquals("c3001", first.getId());
		assertEquals("静夜思", first.getText());
		// Items of a scene arrive without their words, so needsSync is still true.
		assertTrue(first.needsSync());
		// The 五言绝句 scene holds three items.
		assertEquals(3, five.getItems().size());
	}

	@Test
	public void dailyListGroupsEachDayWithItsItems() throws Exception {
		BaseProc daily = app.getPlayList(11).getProtocol();
		daily.requestItems();
		Wait.until(daily::isSynced);
		ResultItem day = (ResultItem) daily.getItem(0);
		assertEquals("今天的推荐", day.getText());
		// A day's children come with it; index 1, the second, is c3001.
		assertEquals(2, day.children.size());
		assertEquals("c3001", ((ResultItem) day.children.get(1)).getId());
	}

	@Test
	public void dailyPostsFillTheProfile() throws Exception {
		DailyPostList profile = app.getProfile();
		profile.requestItems();
		Wait.until(profile::isSynced);
		assertEquals(2, profile.getPosts().size());
		assertEquals("小红帽", ((ResultItem) profile.getPosts().get(0)).getText());
	}

	@Test
	public void pushMessagesBringTheirContentsAndPicture() throws Exception {
		MessageListProc messages = app.getConfigStore();
		messages.requestItems();
		Wait.until(messages::isSynced);
		// Index 1 is the second message, the poem one.
		PushMessageItem poem = (PushMessageItem) messages.getItem(1);
		assertEquals("一起背古诗", poem.getTitle());
		assertEquals("今天学一首五言绝句", poem.getContent());
		assertTrue(poem.isTagged() && poem.isPoem());
		poem.requestItems();
		Wait.until(poem::isSynced);
		ResultItem first = (ResultItem) poem.getItem(0);
		assertEquals("静夜思", first.getText());
		assertEquals("poerty", first.getDetail());
		// Called with a null first argument and 1; the picture bytes are then polled through
		// getPicData.
		poem.loadPic(null, 1);
		Wait.until(() -> poem.getPicData() != null);
		assertNotNull(poem.getPicData());
	}

	@Test
	public void serverTipsReplaceTheDefaultsAndAreKept() throws Exception {
		// Before saveTips the load tip is a built-in one starting with 小提示：.
		assertTrue(app.getLoadTip().startsWith("小提示："));
		app.saveTips();
		// saveTips fetches the server's tips, which replace what getLoadTip returns, and writes
		// them to tips_download in the files directory.
		Wait.until(() -> app.getLoadTip().startsWith("熊宝正在准备"));
		assertEquals("熊宝正在准备\"你可以对我说“讲个故事”\"", app.getLoadTip());
		File kept = new File(app.getFilesDir(), "tips_download");
		assertTrue(kept.exists());
		// the next start reads the kept tips
		assertEquals("你可以对我说“背首古诗”", new TipsProc(app).getTip("tips_poem").text);
	}
}
