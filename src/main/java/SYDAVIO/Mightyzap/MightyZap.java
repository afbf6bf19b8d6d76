/*
 * Holds state for a MightyZap link: receive, transmit and parameter buffers, plus ints for packet
 * indexes, status and direction-pin levels. No code here reads or writes them, so each keeps its
 * initializer or Java default.
 */
package SYDAVIO.Mightyzap;

public class MightyZap
{

	public MightyZap()
	{

	}

	/**
	 * mTxBuffer uses the literal 255, not this constant.
	 */
	public final int IRP_RX_BUF_SIZE        = 255; 
	public final int IRP_PARAMETER_BUF_SIZE = 128; 

     public int[] mRxBuffer = new int[IRP_RX_BUF_SIZE];  
     int[] mTxBuffer = new int[255];

	  int[] mParamBuffer = new int[IRP_PARAMETER_BUF_SIZE];
	 
	  int mBusUsed;
	
	  
	   int mRxLength;
	
	   int MightyZap_DirPin;
	   boolean MightyZap_DirPin_Level_Tx;
	   boolean MightyZap_DirPin_Level_Rx;
	   
	   
	   int mIRPtxrxStatus;
	   
	 
	   int gbIRPStatusReturnLevel;
	 
	   int gbIRPNumberTxRxAttempts;
	   
	   
	   int mPacketType;
	   
	   int mPktIdIndex;
	   int mPktLengthIndex;
	   int mPktInstIndex;
       int mPktErrorIndex;
		 
	   
	   
	   
	   int mCommStatus;
	    
	   int SmartDelayFlag = 0;
	   
	   
	   int mbLengthForPacketMaking;  
	   int mbIDForPacketMaking;         
	   int mbInstructionForPacketMaking;

	  
	  
	  
	 
			  
}
