/*
 * Outgoing report command that carries a slot, a detail string and a level after the base command
 * fields. prepare writes these in a fixed order after the base content, so the order defines the
 * layout. execute runs the base step, then either logs a warning when errorCode is positive or
 * stores the report through ReportStore and keeps the returned count.
 */
package cn.jpush.b.a.report;

import java.nio.ByteBuffer;

import cn.jpush.android.util.ReportStore;
import cn.jpush.core.protocol.log.ProtocolLog;

public final class ReportCommand extends Command {
    /**
     * Four entries: 0 and 1 form the warning in execute, and 2 and 3 are used by toString.
     */
    private static final String[] strings;
	/**
	 * Starts at 0 for a new report; execute replaces it with the value returned by
	 * ReportStore.addReport.
	 */
	int count;
	int slot;
	String detail;
	int level;
	
	// XOR-decodes the string table
	static {
	// States -1 through 2 fill indexes 0 through 3, and state 2 leaves the loop.
	final String decrypted[]=new String[4];String decryptString="";int decryptContext0=-1;int decryptContext1=0;
		decryptLoop:
		while(true){
	final char[] decryptValue=decryptString.toCharArray();
	final int decryptLength=decryptValue.length;int decryptOffset=0;boolean decryptPass=decryptLength<=1?decryptOffset==0:decryptOffset<decryptLength;
	if(decryptLength>0){
			while(true){
		final char decryptFlag=decryptValue[decryptOffset];
		final int decryptSwitch=decryptOffset%5;final int decryptValueNew=decryptSwitch==0?
	122:decryptSwitch==1?
	15:decryptSwitch==2?
	84:decryptSwitch==3?
	3:116;decryptValue[decryptOffset]=(char)(decryptFlag^decryptValueNew);++decryptOffset;
		int offsetLength=decryptLength==0?decryptOffset:decryptLength;	if(offsetLength>decryptOffset)	continue;
					 decryptPass=true;break;
		}
			}
	if(decryptPass==true){
	decryptString=new String(decryptValue).intern();
	final int contextNew=decryptContext0==0?1:decryptContext0==1?2:decryptContext0==2?3:0;
	switch(decryptContext0){
		case -1:
		decrypted[decryptContext1]=decryptString;
		decryptString="";
		decryptContext1=1;
		decryptContext0=contextNew;
		break;
		case 0:
		decrypted[decryptContext1]=decryptString;
		decryptString="";
		decryptContext1=2;
		decryptContext0=contextNew;
		break;
		case 1:
		decrypted[decryptContext1]=decryptString;
		decryptString="";
		decryptContext1=3;
		decryptContext0=contextNew;
		break;
		case 2:
		decrypted[decryptContext1]=decryptString;
		break decryptLoop;
	}
		}
		}
	strings = decrypted;
		}
	
    public ReportCommand(long rid, long cid, int slot, String detail, int level) {
		super(2, 10, rid, cid, 0, null);
		count = 0;
		this.slot = slot;
		this.detail = detail;
		this.level = level;
	}
    
    /**
     * This class reads no fields from body, so count, slot, detail and level keep Java defaults
     * (0, 0, null, 0) unless the base class sets them.
     */
    public ReportCommand(Header header, ByteBuffer body) {
		super(header, body);
	}

    @Override
    public final void prepare() {
    	// Base content is written first; count, slot, detail and level must follow in this order
    	// to match the reader.
    	super.prepare();
    	writeInt(count);
    	writeInt(slot);
    	writeString(detail);
    	writeInt(level);
    }
    
    @Override
    public final void execute() {
    	super.execute();
    	// Only a positive errorCode counts as failure; zero or negative values go on to be stored.
    	if (errorCode > 0) {
    		ProtocolLog.warn(strings[0] + errorCode + strings[1] + errorMessage);
    	} else {
    		count = ReportStore.addReport(context, this);
    	}
    }
    
    @Override
    public final String toString() {
        return strings[3] + count + strings[2] + super.toString();
    }
}
