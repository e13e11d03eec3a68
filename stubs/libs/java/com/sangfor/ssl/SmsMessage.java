// Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.SmsMessage (a vendor SDK no registry
// serves): the message of an SMS step of a login.
package com.sangfor.ssl;

public class SmsMessage extends BaseMessage {
}
