// Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.BaseMessage (a vendor SDK no registry
// serves): a message of a login step.
package com.sangfor.ssl;

public class BaseMessage {
}
