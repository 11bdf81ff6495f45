/*
 * Validates and applies a batch of ImportSimulatorParamModel objects, one per IP, added through
 * add. startImport runs three checks. checkUsedIp reports unused target IPs,
 * checkParameterConstraint reports values the targets would reject, and checkClockImport pushes
 * the stored frequencies into the clock plugin. Each failing check writes a comma-separated
 * message that a dialog shows. Unless the user cancels a prompt, ImportParam then calls
 * importIpParam on every model.
 */
package com.st.microxplorer.plugins.ip.gfxsimulator.gui;

import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class ImportConfig {

	/**
	 * Filled in add order, which is also the order in which checks and writes visit the models.
	 */
	List<ImportSimulatorParamModel> m_ListImporting = new ArrayList<ImportSimulatorParamModel>();
	private String m_ClockMessage;
	private String m_ParamConstraintMessage;
	private String m_IpUsedMessage;
	
	
	public void add(ImportSimulatorParamModel param ) {
		m_ListImporting.add(param);
	}
	
	public boolean checkUsedIp() {
		// Names build up as ", X, Y"; replaceFirst drops only the first comma, giving " X, Y" with
		// a leading space. RCC, GFXSimulator and used IPs are never listed.
		String result="";
		if(!m_ListImporting.isEmpty()) {
			for(ImportSimulatorParamModel modelCurrent:m_ListImporting) {
				if(!modelCurrent.getImportIp().getName().equals("RCC")&&!modelCurrent.getImportIp().getName().equals("GFXSimulator")&&!modelCurrent.getImportIp().isUsed()) {
					result =result+", "+modelCurrent.getImportIp().getName();
				}
			}
		}
		if(result.startsWith(",")) {
			result=result.replaceFirst(",", "");
		}
		m_IpUsedMessage=result;
		// Returns true when nothing was listed, which includes an empty batch.
		if(result.equals("")) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * True when each parameter of a used, non-RCC IP has no same-named target or passes
	 * isPossibleValue. Failing parameters are listed by comment in m_ParamConstraintMessage.
	 */
	public boolean checkParameterConstraint() {
		String result="";
		if(!m_ListImporting.isEmpty()) {
			for(ImportSimulatorParamModel modelImport:m_ListImporting) {
				if(!modelImport.isIsRcc()) {
					if(modelImport.getImportIp().isUsed() ) {
						for(Parameter param : modelImport.getListOfParam()) {
							String paramName=param.getRefParameter().getName();
							RefParameter refIp =modelImport.getImportIp().getRefParameter(paramName);
							if(refIp !=null) {
								if(modelImport.isPossibleValue(param, refIp)==false) {
									result=result+", "+param.getComment();	
								}
							}
						}
					}
				}
			}
		}
		if(result.startsWith(",")) {
			result=result.replaceFirst(",", "");
		}
		m_ParamConstraintMessage = result;
		if(result.equals("")) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Not side-effect free: clockImport performs the clock import, so each call imports again.
	 * Returns true when there is no RCC model. m_ClockMessage is written only on failure.
	 */
	public boolean checkClockImport() {
		for(ImportSimulatorParamModel modelCurrent:m_ListImporting) {
			if(modelCurrent.isIsRcc()) {
				if(!ImportSimulatorParamModel.clockImport()) {
					m_ClockMessage="can not import Clock Frequency"; 
					return false;
				}
			}
		}
		return true;
	}
	
	public void importSimulatorConfiguration() {
			for(ImportSimulatorParamModel modelCurrent:m_ListImporting) {
				if(!modelCurrent.isIsRcc()) {
					if(modelCurrent.getImportIp().isUsed()) {
						// Compares against the upper-cased constant "GFXSIMULATOR", so only an IP
						// reporting that exact name runs GFXSimulatorImport before the general
						// import.
						if(modelCurrent.getImportIp().getName().equals(gfxConstants.GFXSIMULATOR_IPNAME.toUpperCase())) {
						modelCurrent.GFXSimulatorImport();
						}
						modelCurrent.importIpParam();
					}
				}
				else {
					modelCurrent.importIpParam();
					ImportSimulatorParamModel.clockImport();
				}
			}
	}
	
	public void startImport() {
		// Trace: with unused IPs the user may cancel; a failing constraint check then offers a
		// second cancel and imports the clock. Otherwise the line-502 check imports it, so each
		// path reaches checkClockImport once. Clock failures only show a message and do not stop
		// the import.
		if(!checkUsedIp()) {
			int retour=JOptionPane.showConfirmDialog(null, "Parameters settings can't be imported for unused peripherals "+m_IpUsedMessage,
					"Import Error",JOptionPane.OK_CANCEL_OPTION);
			if(retour!=JOptionPane.OK_OPTION) {
				return;
			}
				if (!checkParameterConstraint())
				 {
					 int retour2=JOptionPane.showConfirmDialog(null, "Can't Import Some Parameters : "+m_ParamConstraintMessage
												+"Do You Want Continue Importing","Import Error",JOptionPane.OK_CANCEL_OPTION);
					if(retour2!=JOptionPane.OK_OPTION) {
						return;
					}
					
					if (!checkClockImport()) {
						JOptionPane.showMessageDialog(null, "Can't Import Clock", "Import Error",JOptionPane.ERROR_MESSAGE);
					}
				}
		}
		else if (!checkParameterConstraint())
		 {
			 int retour2=JOptionPane.showConfirmDialog(null, "Can't Import Some Parameters : "+m_ParamConstraintMessage
										,"Import Error",JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE);
			if(retour2!=JOptionPane.OK_OPTION) {
				return;
			}
			
			if (!checkClockImport()) {
				JOptionPane.showMessageDialog(null, "Can't Import Clock", "Import Error",JOptionPane.ERROR_MESSAGE);
			}
		}
		// After a failed parameter check the clock was imported above.
		if (checkParameterConstraint() && !checkClockImport()) {
			JOptionPane.showMessageDialog(null, "Can't Import Clock", "Import Error",JOptionPane.WARNING_MESSAGE);
		}
	
		// Runs for every model whatever the checks returned; importIpParam itself skips values
		// that fail isPossibleValue and unused IPs.
		ImportParam();
	}	

	   public void ImportParam() {
	    for(ImportSimulatorParamModel modelImport:m_ListImporting) {
		    modelImport.importIpParam();
	   }
	}
}
