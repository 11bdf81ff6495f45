/*
 * Checks the GFX simulator plug-in's Swing panel against the default MCU data, without a display.
 * Each test gets a freshly loaded Mcu and a newly enabled plug-in, and the panel's graphic tab is
 * pulled out by reflection. Helpers find a sheet by its stat key and a property in it by name. A
 * value can then be read either as the sheet shows it or as the IP stores it, so a test can set it
 * on one side and check the other. Dialogs the plug-in opens surface as HeadlessException, which
 * several tests treat as the sign that a warning or confirmation was raised.
 */
package com.st.microxplorer.plugins.ip.gfxsimulator.gui;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.l2fprod.common.propertysheet.Property;
import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.gfxsimulator.GFXSimulator;
import com.st.microxplorer.plugins.ip.gfxsimulator.mainPanelSpecific;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the plug-in as the host does: MCU data loaded, plug-in created, enabled, getUI() taken. */
class GFXSimulatorTest {

	/**
	 * Loaded in start() and also set as the system MCU; stored() and the IP lookups read from it.
	 */
	private Mcu mcu;
	private IP gfx;
	private GFXSimulator plugin;
	private MainPanel panel;
	/**
	 * openUI() reassigns both panel and tab, so after a reopen every helper reads the new ones.
	 */
	private GFXTab tab;

	@BeforeEach
	void start() throws ReflectiveOperationException {
		// groupStatesGFX is static, so it outlives each test instance; it is cleared first so that
		// no state from an earlier test carries over.
		GFXParameterView.groupStatesGFX.clear();
		// A null path makes Mcu.load read mcu.xml from the classpath.
		mcu = Mcu.load(null);
		// Set before enablePlugins, the same order MicroXplorer.main uses.
		MxSystem.setMxMcu(mcu);
		gfx = mcu.getIP("GFXSimulator");
		IpPluginManagement.registerViewForDebug(GFXSimulator.class, "GFXSimulator.*");
		// enablePlugins returns the plug-ins keyed by IP name; a missing entry gives null here,
		// and openUI() then fails on plugin.getUI().
		plugin = (GFXSimulator) IpPluginManagement.enablePlugins(mcu).get("GFXSimulator");
		openUI();
	}

	@AfterEach
	void stop() {
		// This runs after every test, including importStopsWhenAPeripheralCannotTakeTheSettings,
		// which has already called onDisable once, so there the plug-in is disabled twice.
		plugin.onDisable();
	}

	/**
	 * Takes a fresh panel from getUI() and reads its graphic tab through reflection.
	 */
	private void openUI() throws ReflectiveOperationException {
		panel = (MainPanel) plugin.getUI();
		// getDeclaredField looks only at mainPanelSpecific itself, and graphicTab.get throws
		// IllegalArgumentException unless the panel is an instance of that class.
		Field graphicTab = mainPanelSpecific.class.getDeclaredField("m_graphicTab");
		graphicTab.setAccessible(true);
		tab = (GFXTab) graphicTab.get(panel);
	}

	/**
	 * Optional.get throws NoSuchElementException when no sheet has that stat, which fails the
	 * test.
	 */
	private GFXParameterView view(String stat) {
		return tab.getAllView().stream().filter(v -> v.getM_stat().equals(stat)).findFirst().get();
	}

	/**
	 * Needs an exact name match; a missing name fails with an AssertionError that names both the
	 * property and the sheet.
	 */
	private ParameterProperty property(String stat, String name) {
		for (Property p : view(stat).getProperties()) {
			if (p.getName().equals(name)) {
				return (ParameterProperty) p;
			}
		}
		throw new AssertionError(name + " is not in the " + stat + " sheet");
	}

	/**
	 * The value held by the sheet's property, unlike stored(), which reads the IP.
	 */
	private Object shown(String stat, String name) {
		return property(stat, name).getValue();
	}

	/**
	 * The list keeps the sheet's order, so the assertions on it check order as well as membership.
	 */
	private List<String> names(String stat) {
		List<String> names = new ArrayList<String>();
		for (Property p : view(stat).getProperties()) {
			names.add(p.getName());
		}
		return names;
	}

	/**
	 * Null means the user set no value, so assertNull shows that the default still applies; an
	 * unknown IP name fails with NullPointerException on owner.
	 */
	private String stored(String ip, String name) {
		IP owner = mcu.getIP(ip);
		return owner.getStoredValue(owner.getRefParameter(name));
	}

	/**
	 * The cast fails unless the container uses a BorderLayout, and an empty region gives null.
	 */
	private Component region(Container container, String where) {
		return ((BorderLayout) container.getLayout()).getLayoutComponent(where);
	}

	/**
	 * Tab 0 of the tabbed pane in the centre of the panel, titled Simulator Graphic.
	 */
	private Container tabUI() {
		return (Container) ((JTabbedPane) region(panel, BorderLayout.CENTER)).getComponentAt(0);
	}

	/**
	 * Only a MOUSE_CLICKED event is sent, with no press or release, at x=10 and the middle of the
	 * row; with a row height of 16, row 1 gives y = 16 + 8 = 24.
	 */
	private static void click(JTable table, int row) {
		int y = row * table.getRowHeight() + table.getRowHeight() / 2;
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 10, y, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * The description of a clicked row appears in the first component of the tab's south region.
	 */
	private String footer() {
		return ((JLabel) ((Container) region(tabUI(), BorderLayout.SOUTH)).getComponent(0)).getText();
	}

	@Test
	void startShowsTheFourSheetsAndTheAssumptions() {
		assertEquals("Simulator Graphic", ((JTabbedPane) region(panel, BorderLayout.CENTER)).getTitleAt(0));
		assertEquals(Arrays.asList("C1_Width", "C2_Height", "C3_ColorDepth", "C4_RefreshRate", "D1_SystemClock"), names(gfxConstants.simulator));
		assertEquals(Arrays.asList("I1_Width", "I2_Height", "I3_ColorDepth", "I4_RefreshRate", "J1_SystemClock"), names(gfxConstants.currentConfigurationRefParam));
		assertEquals(Arrays.asList("C5_PixelClock", "D2_Bandwidth", "D3_BusLoad"), names(gfxConstants.simulatorRefResult));
		assertEquals(Arrays.asList("I5_PixelClock", "J2_Bandwidth", "J3_BusLoad"), names(gfxConstants.currentConfigRefResult));
		assertEquals("320", shown(gfxConstants.currentConfigurationRefParam, "I1_Width"));
		// doubles are shown with two decimals
		assertEquals("59.9", shown(gfxConstants.currentConfigurationRefParam, "I4_RefreshRate"));
		// The reset test expects this same 7.83 once the defaults come back.
		assertEquals("7.83", shown(gfxConstants.simulatorRefResult, "C5_PixelClock"));
		assertEquals("15.67", shown(gfxConstants.simulatorRefResult, "D2_Bandwidth"));

		// The north region of the tab holds one label per assumption, and two are expected, for
		// Assumption1 and Assumption2.
		Container assumptions = (Container) region(tabUI(), BorderLayout.NORTH);
		assertEquals(2, assumptions.getComponentCount());
		assertEquals("- " + gfx.getRefParameter("Assumption1").getDescription(), ((JLabel) assumptions.getComponent(0)).getText());
		assertEquals("- " + gfx.getRefParameter("Assumption2").getDescription(), ((JLabel) assumptions.getComponent(1)).getText());
	}

	@Test
	void editingTheWidthStoresItAndUpdatesThePixelClock() {
		// The value goes in through the sheet's property, as a user's edit would, and must reach
		// both the IP and the result sheet.
		property(gfxConstants.simulator, "C1_Width").setValue("800");

		assertEquals("800", stored("GFXSimulator", "C1_Width"));
		// With the width raised from 480 to 800 and nothing else changed, the pixel clock goes
		// from 7.83 to 13.06.
		assertEquals("13.06", shown(gfxConstants.simulatorRefResult, "C5_PixelClock"));
	}

	@Test
	void clickOnAPropertyRowShowsItsDescriptionAndClearsTheOtherSelections() {
		JTable current = view(gfxConstants.currentConfigurationRefParam).getTable();
		// A selection is made in the other sheet so the click can be seen to clear it.
		current.setRowSelectionInterval(1, 1);

		// Row 1 is C1_Width, because row 0 of a sheet is its category.
		click(view(gfxConstants.simulator).getTable(), 1);
		assertEquals(gfx.getRefParameter("C1_Width").getDescription(), footer());
		assertEquals(-1, current.getSelectedRow());

		// row 0 is the "Display" category: it changes nothing
		click(current, 0);
		// The footer still shows the earlier description.
		assertEquals(gfx.getRefParameter("C1_Width").getDescription(), footer());
	}

	@Test
	void importWritesTheSimulatorSettingsIntoThePeripherals() {
		// With nothing edited, the simulator's default settings are the ones carried across.
		tab.importConfig();

		assertEquals(Arrays.asList("480", "272", "16"),
				Arrays.asList(stored("LTDC", "ActiveW"), stored("LTDC", "ActiveH"), stored("LTDC", "BitsPerPixel")));
		assertEquals("200", stored("RCC", "SYSCLKFreq_VALUE"));
		// LCDTFTFreq_Value gets C5_PixelClock's default value because no input has been changed.
		assertEquals(gfx.getRefParameter("C5_PixelClock").getDefaultValue(), stored("RCC", "LCDTFTFreq_Value"));
		// The current sheet is refreshed before it is read, so that it reflects the values just
		// written.
		tab.refreshPane();
		assertEquals("480", shown(gfxConstants.currentConfigurationRefParam, "I1_Width"));

		// the import parameters' current values are written, not their defaults
		gfx.setParameterValue(gfx.getRefParameter("ActiveW"), "640", null);
		gfx.setParameterValue(gfx.getRefParameter("LCDTFTFreq_Value"), "9.5", null);
		tab.refreshPane();
		tab.importConfig();
		assertEquals(Arrays.asList("640", "9.5"), Arrays.asList(stored("LTDC", "ActiveW"), stored("RCC", "LCDTFTFreq_Value")));
	}

	@Test
	void importStopsWhenAPeripheralCannotTakeTheSettings() {
		// each failed check asks the user first: headless, that dialog throws and nothing is written
		property(gfxConstants.simulator, "C3_ColorDepth").setValue("32");
		assertThrows(HeadlessException.class, tab::importConfig);
		assertNull(stored("LTDC", "BitsPerPixel"));

		property(gfxConstants.simulator, "C3_ColorDepth").setValue("16");
		// The depth is back in range and only the system clock is refused, yet neither RCC nor
		// LTDC gets a value.
		property(gfxConstants.simulator, "D1_SystemClock").setValue("400");
		assertThrows(HeadlessException.class, tab::importConfig);
		assertNull(stored("RCC", "SYSCLKFreq_VALUE"));
		assertNull(stored("LTDC", "ActiveW"));

		property(gfxConstants.simulator, "D1_SystemClock").setValue("200");
		plugin.onDisable(); // no mode warning for the next line
		// With the plug-in disabled, marking LTDC unused does not throw; the import then stops at
		// its dialog about the unused target.
		mcu.getIP("LTDC").setUsed(false);
		assertThrows(HeadlessException.class, tab::importConfig);
		assertNull(stored("LTDC", "ActiveW"));
	}

	@Test
	void resetBringsBackTheDefaults() {
		property(gfxConstants.simulator, "C1_Width").setValue("800");
		// The reset button is taken by position: the first component of the panel's north region.
		Container controls = (Container) region(panel, BorderLayout.NORTH);
		((JButton) controls.getComponent(0)).doClick();

		// Reset removes the stored value rather than storing the default, so the IP holds null
		// while the sheet shows 480.
		assertNull(stored("GFXSimulator", "C1_Width"));
		assertEquals("480", shown(gfxConstants.simulator, "C1_Width"));
		assertEquals("7.83", shown(gfxConstants.simulatorRefResult, "C5_PixelClock"));
	}

	@Test
	void cancelPutsBackTheValueSavedWhenTheSheetsWereBuiltAndOkKeepsTheEdit() throws ReflectiveOperationException {
		property(gfxConstants.simulator, "C1_Width").setValue("640");
		// OK keeps the edit that is already stored.
		panel.dialogClosed(ActionDoneListener.OK);
		assertEquals("640", stored("GFXSimulator", "C1_Width"));

		// Reopening builds new sheets, which record 640 as the value to go back to.
		openUI();
		property(gfxConstants.simulator, "C1_Width").setValue("800");
		// Cancel restores the 640 recorded when these sheets were built, not the default and not
		// the 800 edit.
		panel.dialogClosed(ActionDoneListener.CANCEL);
		assertEquals("640", stored("GFXSimulator", "C1_Width"));
	}

	@Test
	void unusedLtdcRaisesTheModeWarning() {
		IP ltdc = mcu.getIP("LTDC");
		// the warning dialog cannot open headless
		assertThrows(HeadlessException.class, () -> ltdc.setUsed(false));
		assertDoesNotThrow(() -> ltdc.setUsed(true));
	}

	@Test
	void stateAndDependencies() {
		// Every check recomputes the state with setConfigurationState before reading it.
		plugin.setConfigurationState();
		assertEquals(ButtonStateConstants.STATE_OK, plugin.getConfigurationState());

		// A width of 5000 stored directly in the IP turns the state to STATE_ERROR.
		gfx.setParameterValue(gfx.getRefParameter("C1_Width"), "5000", null);
		plugin.setConfigurationState();
		assertEquals(ButtonStateConstants.STATE_ERROR, plugin.getConfigurationState());

		assertEquals(Arrays.asList("LTDC", "RCC"), plugin.getDependencyList());
	}

	@Test
	void isPossibleValueChecksListsAndBoundsAgainstTheTarget() {
		// Checks a simulator parameter's current value against a parameter of the named target IP.
		ImportSimulatorParamModel ltdc = new ImportSimulatorParamModel("LTDC");
		Parameter depth = property(gfxConstants.simulator, "C3_ColorDepth").getCorrespondingParameter();
		Parameter width = property(gfxConstants.simulator, "C1_Width").getCorrespondingParameter();
		depth.setCurrentValue("24");
		assertTrue(ltdc.isPossibleValue(depth, mcu.getIP("LTDC").getRefParameter("BitsPerPixel")));
		depth.setCurrentValue("32");
		assertFalse(ltdc.isPossibleValue(depth, mcu.getIP("LTDC").getRefParameter("BitsPerPixel")));

		// Against LTDC ActiveW only the inclusive bounds 1 and 1024 pass; 0 and 1025 lie just
		// outside, and 1.5 is refused although it lies between them.
		for (String value : new String[] { "1", "1024", "0", "1025", "1.5" }) {
			width.setCurrentValue(value);
			assertEquals(value.equals("1") || value.equals("1024"),
					ltdc.isPossibleValue(width, mcu.getIP("LTDC").getRefParameter("ActiveW")), value);
		}
		ImportSimulatorParamModel rcc = new ImportSimulatorParamModel("RCC");
		// The width parameter only carries the value here; against RCC LCDTFTFreq_Value, 0.1 and
		// 100 are the inclusive bounds, 0.09 and 100.5 fall outside, and "fast" returns false
		// instead of throwing.
		for (String value : new String[] { "0.1", "100", "0.09", "100.5", "fast" }) {
			width.setCurrentValue(value);
			assertEquals(value.equals("0.1") || value.equals("100"),
					rcc.isPossibleValue(width, mcu.getIP("RCC").getRefParameter("LCDTFTFreq_Value")), value);
		}
	}

	@Test
	void collapsedGroupStaysCollapsedAcrossARebuild() {
		GFXParameterView results = view(gfxConstants.simulatorRefResult);
		// Toggling row 0, the category, hides its three results and leaves one visible row.
		results.getTable().getSheetModel().getPropertySheetElement(0).toggle();
		assertEquals(1, results.getTable().getRowCount());

		// The rebuild must restore the collapse, so the category row stays visible but is not
		// expanded.
		results.rebuild();
		assertEquals(1, results.getTable().getRowCount());
		assertFalse(results.getTable().getSheetModel().getPropertySheetElement(0).isVisible());
	}

	@Test
	void resultChangedRebuildsTheCurrentSheet() {
		IP ltdc = mcu.getIP("LTDC");
		// LTDC is changed directly, without going through the plug-in's sheets.
		ltdc.setParameterValue(ltdc.getRefParameter("ActiveW"), "640", null);
		// any sheet's rebuild reads the IP again and reports the change
		view(gfxConstants.simulator).rebuild();

		// The current sheet shows 640 although only the simulator sheet was rebuilt.
		assertEquals("640", shown(gfxConstants.currentConfigurationRefParam, "I1_Width"));

		// a sheet first built with no parameters fills on its rebuilds, each parameter once
		GFXParameterView late = new GFXParameterView(tab, new ParamManager(gfx), "none", gfxConstants.simulator);
		late.setTabName(gfxConstants.tabName);
		late.rebuild();
		// Five matches the simulator sheet, C1_Width through D1_SystemClock.
		assertEquals(5, late.getProperties().length);
	}
}
