/*
 * Checks Compute's time arithmetic both alone and against the loaded time codes: parsing text to
 * milliseconds and printing it back, finding the code in force at a position, interpolating
 * between two codes, and splitting the light period into on and off time.
 */
package com.sd.dw.df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sd.dw.data.TimeCode;
import com.sd.dw.service.Compute;

import org.junit.Test;

/** The rules that the session rests on: positions, time codes and light intervals. */
public class RulesTest extends AppTest {

	@Test
	public void positionsTheirTextAndTimeCodes() {
		// 1 h, 2 min, 3.450 s is 3600000 + 120000 + 3000 + 450 = 3723450. Unparsable text gives 0,
		// and a negative position prints as zero.
		assertEquals(3723450, Compute.toPosition("01:02:03.450"));
		assertEquals(0, Compute.toPosition("no time"));
		assertEquals("1:02.03", Compute.toPositionString(3723450));
		assertEquals("0:00.00", Compute.toPositionString(0));
		assertEquals("0:00.00", Compute.toPositionString(-5));
		TimeCode tc = new TimeCode("00:02:53.500", 36, 3, 5, 0, true);
		// 2:53.500 is 173500 ms; the test expects a level one below the third argument and a pulse
		// width equal to the fourth argument over ten.
		assertEquals(173500, tc.getPosition());
		assertEquals(2, tc.getLevel());
		assertEquals(0.5, tc.getPw(), 0);
	}

	@Test
	public void timeCodeByProgressGivesTheCodeInForce() throws Exception {
		start();
		// These lookups run after start(), which launches the activity that holds the 68 codes;
		// 1340000 falls in the last one, index 67.
		assertEquals(6, Compute.getTimeCodeByProgress(150000));
		assertEquals(1, Compute.getTimeCodeByProgress(104000));
		assertEquals(22, Compute.getTimeCodeByProgress(280000));
		assertEquals(67, Compute.getTimeCodeByProgress(1340000));
	}

	@Test
	public void updateHertzInterpolatesAndStepsPastTheNextCode() throws Exception {
		startAgreed();
		click(R.id.playBtn);
		click(R.id.pauseBtn);
		// Halfway from 2:22 (64 Hz, level 7, pw 5) to 2:25 (128 Hz, level 10, pw 10).
		Compute.setTimeCodeId(2);
		Compute.player.seek(143500);
		Host.idle();
		assertTrue(Compute.updateHertz());
		// 143500 lies halfway from 142000 to 145000, so the rate is 64 + 64 × 0.5 = 96 Hz. Level
		// indexes 6 to 9 give 7.5, kept as 7. The pulse width goes from 0.5 to 1.0, giving 0.75,
		// so on time is 1000/96 × 0.75 ≈ 7.8 → 7 and off time is ≈ 2.6 → 2.
		assertEquals(96.0, Compute.getCurrentHertz(), 0.001);
		assertEquals(7, Compute.getLevel());
		assertEquals(7, Compute.getLightOnTimeInterval());
		assertEquals(2, Compute.getLightOffTimeInterval());
		assertEquals(2, Compute.getCurrentTimeCodeId());
		Compute.player.seek(145500);
		Host.idle();
		assertTrue(Compute.updateHertz());
		assertEquals(3, Compute.getCurrentTimeCodeId());
		assertEquals(128.0, Compute.getCurrentHertz(), 0);
		assertEquals(9, Compute.getLevel());
		assertEquals(0, Compute.getLightOffTimeInterval());
	}

	@Test
	public void lightIntervalsSplitThePeriodByPulseWidth() {
		Compute.setCurrentHertz(10, 0.5);
		// 10 Hz gives a 100 ms period, split 50/50. 3 Hz gives 333.3 ms, and each half is
		// truncated to 166. 0 Hz gives 0 for both halves.
		assertEquals(50, Compute.getLightOnTimeInterval());
		assertEquals(50, Compute.getLightOffTimeInterval());
		Compute.setCurrentHertz(3, 0.5);
		assertEquals(166, Compute.getLightOnTimeInterval());
		assertEquals(166, Compute.getLightOffTimeInterval());
		Compute.setCurrentHertz(0, 0.5);
		assertEquals(0, Compute.getLightOnTimeInterval());
		assertEquals(0, Compute.getLightOffTimeInterval());
	}
}
