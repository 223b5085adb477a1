package com.lanrador.ontherun;

import com.lanrador.choicescript.AbstractAlarmNotification;

/** Receives the reminder that the main screen sets when the player leaves it. */
public class AlarmNotification extends AbstractAlarmNotification {
}
