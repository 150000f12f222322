/*
 * Captures, once per process, the device id and SIM readiness of up to two SIM slots. getInstance
 * seeds slot 0 from DeviceInfo and DeviceUtils, then tries per-slot TelephonyManager methods by
 * reflection, first the Gemini-named ones and then the plain names. When both attempts fail it
 * keeps whatever was already assigned. The result is cached in a static field and never refreshed.
 */
package com.brivovia.payment.lib.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public final class DualSimInfo {
	/**
	 * Cached result of the first getInstance call. It is never reset, so SIM changes after that
	 * call are not seen.
	 */
	private static DualSimInfo INSTANCE = null;
	private String deviceId0;
	private String deviceId1;
	private boolean simReady0;
	private boolean simReady1;

	public String getDeviceId0() {
		return deviceId0;
	}

	public String getDeviceId1() {
		return deviceId1;
	}

	public boolean isSimReady0() {
		return simReady0;
	}

	public boolean isSimReady1() {
		return simReady1;
	}

	/**
	 * True only when a reflective call returned a non-null value for slot 1, because getInstance
	 * sets deviceId1 to null before trying.
	 */
	public boolean hasDeviceId1() {
		return deviceId1 != null;
	}

	private DualSimInfo() {
	}

	/**
	 * Values are captured on the first call only; later calls ignore ctx. Slot 0 starts from
	 * DeviceInfo.getImsi and DeviceUtils.isSimReady and is replaced only by reflection that
	 * succeeds.
	 */
	public static DualSimInfo getInstance(Context ctx) {
		if (INSTANCE == null) {
			INSTANCE = new DualSimInfo();
			INSTANCE.deviceId0 = DeviceInfo.getImsi(ctx);
			INSTANCE.deviceId1 = null;
			try {
				INSTANCE.deviceId0 = getDeviceIdForSlot(ctx,
						"getDeviceIdGemini", 0);
				INSTANCE.deviceId1 = getDeviceIdForSlot(ctx,
						"getDeviceIdGemini", 1);
			} catch (SimReflectionException ex) {
				ex.printStackTrace();
				// If the Gemini call worked for slot 0 but failed for slot 1, this retry
				// overwrites both slots.
				try {
					INSTANCE.deviceId0 = getDeviceIdForSlot(ctx,
							"getDeviceId", 0);
					INSTANCE.deviceId1 = getDeviceIdForSlot(ctx,
							"getDeviceId", 1);
				} catch (SimReflectionException e) {
					e.printStackTrace();
				}
			}
			INSTANCE.simReady0 = DeviceUtils.isSimReady(ctx);
			// Slot 1 stays false unless a reflective call reports SIM_STATE_READY for it.
			INSTANCE.simReady1 = false;
			try {
				INSTANCE.simReady0 = isSimReadyForSlot(ctx, "getSimStateGemini",
						0);
				INSTANCE.simReady1 = isSimReadyForSlot(ctx, "getSimStateGemini",
						1);
			} catch (SimReflectionException ex) {
				ex.printStackTrace();
				// As for the ids, the retry overwrites both slots. If it succeeds for slot 0 and
				// fails for slot 1, slot 0 keeps the retry's value and slot 1 stays false.
				try {
					INSTANCE.simReady0 = isSimReadyForSlot(ctx, "getSimState",
							0);
					INSTANCE.simReady1 = isSimReadyForSlot(ctx, "getSimState",
							1);
				} catch (SimReflectionException e) {
					e.printStackTrace();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * Reflects on the runtime class so that methods added by a subclass are found; getMethod sees
	 * public methods only. Every failure, including an exception thrown by the invoked method,
	 * becomes a SimReflectionException naming the method.
	 */
	private static String getDeviceIdForSlot(Context ctx,
			String predictedMethodName, int slotID)
			throws SimReflectionException {

		// Stays null when the invoked method returns null. getInstance assigns whatever comes
		// back, so a null return still replaces the value seeded from DeviceInfo.getImsi.
		String imsi = null;

		TelephonyManager telephony = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			Class<?> telephonyClass = Class.forName(telephony.getClass()
					.getName());

			Class<?>[] parameter = new Class[1];
			parameter[0] = int.class;
			Method getSimID = telephonyClass.getMethod(predictedMethodName,
					parameter);

			Object[] params = new Object[1];
			// The int slot is boxed to Integer, and Method.invoke unboxes it for the int
			// parameter, so slot 1 calls predictedMethodName(1).
			params[0] = slotID;
			Object result = getSimID.invoke(telephony, params);

			if (result != null) {
				imsi = result.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new SimReflectionException(predictedMethodName);
		}

		return imsi;
	}

	private static boolean isSimReadyForSlot(Context ctx,
			String predictedMethodName, int slotID) throws SimReflectionException {

		boolean isReady = false;
		TelephonyManager telephony = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			Class<?> telephonyClass = Class.forName(telephony.getClass()
					.getName());

			Class<?>[] parameter = new Class[1];
			parameter[0] = int.class;
			Method getSimStateGemini = telephonyClass.getMethod(
					predictedMethodName, parameter);

			Object[] params = new Object[1];
			params[0] = slotID;
			Object result = getSimStateGemini.invoke(telephony, params);

			// A null result means not ready; otherwise the result's text is parsed as an int and
			// compared with SIM_STATE_READY.
			if (result != null) {
				// A result whose text is not a plain integer makes parseInt throw
				// NumberFormatException, which the catch below turns into SimReflectionException,
				// so getInstance falls back or keeps its seeded value. For example, a result of 5
				// equals SIM_STATE_READY and gives true.
				int simState = Integer.parseInt(result.toString());
				if (simState == TelephonyManager.SIM_STATE_READY) {
					isReady = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new SimReflectionException(predictedMethodName);
		}

		return isReady;
	}

	/**
	 * Checked exception that lets getInstance tell a failed reflective call apart from a null
	 * result. Its message is the name of the method tried.
	 */
	private static class SimReflectionException extends Exception {

		private static final long serialVersionUID = -996812356902545308L;

		public SimReflectionException(String info) {
			super(info);
		}
	}
}
