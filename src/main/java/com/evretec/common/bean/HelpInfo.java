/*
 * Holds one help entry: an id, question and answer text, and two ints.
 */
package com.evretec.common.bean;

public class HelpInfo {

    public int help_id;
    public String help_question;
    public String help_answer;
    public int create_time;
    public int creater;
}
