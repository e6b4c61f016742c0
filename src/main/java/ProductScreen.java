/**
 * Lists the catalog entries from dataBlock, kept and ordered by the store's selected products;
 * choosing one shows its preview and its purchase and catalog buttons.
 */
public final class ProductScreen extends ListLayout 
{
	public final short   getFrameHeight() { return 73*2; }
	public final short   getTopMargin()  { return 0; }

	public TickScroller adView         = new TickScroller();
	public TileGrid menuView       = new TileGrid();
	public ColorSet[]   entries;
	public int entryCount;

	public ProductScreen(int id, int handle)
	{
		super (id, handle, Categories.mixHash(-32), false);
		entries = null;

		setBoardState(new BoardState());		
	}

	public final void attach() {
		StoreManager store = GameContext2.getStoreManager();

		// build the product item list before attaching menu views
		loadEntries();
		super.attach();

		// in store state 2 deactivate the selected item when the
		// first entry has neither a buy nor a catalog uri
		if (entryCount > 0 &&
			store.state == 2 &&
			!store.hasBuyUri(entries[0].productId) && !store.hasCatUri (entries[0].productId))
		{	
			itemList.getItem2 (itemList.selectedIndex).setHighlighted(false);
		}
	}

	public final void release() {
		clearEntries ();
		hidePreview ();

		super.release();		
	}

	public final boolean isActive2() {
		return super.isActive2 ();
	}

	private static ColorSet[] allocEntries(int count) { return new ColorSet[count]; }

	public final boolean isKeyDown(int jui) {
		boolean ret = false;
		// In dataBlock, slot 4 is the button group, slot 5 the purchase button and slot 6 the
		// catalog button.
		SwitchBox purchaseButton = ObjectReaders.readSwitchBox(dataBlock, 5);
		SwitchBox catalogButton = ObjectReaders.readSwitchBox(dataBlock, 6);

		// There are four possible scenarios:
		//  1) No purchase OR catalog button displayed
		//  2) All displayed
		//  3) Purchase button only is displayed
		//  4) Catalog button only is displayed
		//  --> Simply check if we need to handle
		//      the click on the button
		if (jui != 0 && itemList.selectedIndex != -1 &&
			(jui == -61 ||
			jui == purchaseButton.command ||
			jui == catalogButton.command)) {

			// Add the selected item to the purchase list
			StoreManager store = GameContext2.getStoreManager();
			// Indexes entries by the list selection, so the rows must map one-to-one onto entries
			// after filtering.
			store.addItem (entries [itemList.selectedIndex].productId);

			SelectorGroup buttons = ObjectReaders.readSelectorGroup(dataBlock, 4);
			GameContext2.getSoundEffects ().halt ();

			if (buttons.getCount() > 0)
			{
				SwitchBox item = buttons.getItem2(buttons.selectedIndex);
				// The parent receives the selected button's command, not the raw key.
				ret = super.isKeyDown (item.command);
			}
		} else {
			// process the list normally
			ret = super.isKeyDown (jui);
		}

		return ret;
	}

	// Command handler
	public final boolean onCommand (Widget3 source, int command, int data)
	{
		boolean ret = super.onCommand (source, command, data);

		// Only a -127 with data 1 coming from the selected row opens that entry; the parent's
		// result is passed through unchanged.
		if (command == -127 && data == 1) {
			int itemIndex = itemList.selectedIndex;
			if (itemIndex != -1 && source == itemList.getItem2(itemIndex)) {
				selectEntry(itemIndex);
			}
		}

		return ret;
	}

	private void clearEntries() {
		int i;

		if (entries != null) {	
			for (i = 0; i < entryCount; ++i) entries[i] = null;
		}		

		entries = null;
		entryCount = 0;
	}

	private void loadEntries() {
		final Bitmap section = dataBlock;
		// Count is at slot 10; icons start at 11, names at 15, prices at 19 and descriptions at
		// 23, so each field has room for four entries.
		final int count = section.getInt(10);

		// allocate the entry array
		entries    = allocEntries(count);
		entryCount = count;

		int i;
		ShortText emptyString = new ShortText();
		// read each catalog entry
		for (i = 0; i < count; ++i) {
			ShortText icon    = ShortText.fromObject(section.getObject(11+i));
			ShortText name    = ShortText.fromObject(section.getObject(15+i));
			ShortText price    = ShortText.fromObject(section.getObject(19+i));
			ShortText description = ShortText.fromObject(section.getObject(23+i));

			// create the entry data
			entries [i] = new ColorSet(
				icon, 
				price,
				description, 
				emptyString,
				name
				);
		}

		// ---------------------------------------------------------
		// Filter entries against product list
		// ---------------------------------------------------------
		filterEntries();
	}

	/**
	 * The result follows the order of the first selectedCount store products, e.g. entries A,B,C
	 * with products C,A give C,A and entryCount 2; entries matching no product are dropped.
	 */
	private void filterEntries()	{
		StoreManager store = GameContext2.getStoreManager();
		ShortText[]     products = store.products;
		int       productCount = store.selectedCount;

		ColorSet[] filtered = allocEntries (entryCount);
		int  i;
		int  j = 0;
		for (i = 0; i < productCount; ++i) {
			ColorSet ref = findEntry (entries, entryCount, products[i]);

			if (ref != null) {
				filtered [j++] = ref;				
			}		
		}

		// verify entry table for cleanup
		for (i = 0; i < entryCount; ++i) {
			// Entries that did not make it into the filtered table are cleared.
			if (findEntry (filtered, entryCount, entries [i].productId) == null) {
				entries [i] = null;
			}
		}

		// discard the previous catalog entries 
		entries = null;

		// --------------------------------------------------
		//  Switch to the newly filtered entries
		// --------------------------------------------------
		entries    = filtered;
		entryCount = j;
	}

	/**
	 * Linear search that skips null slots; the first match wins.
	 */
	private ColorSet findEntry (ColorSet[] entries, int count, ShortText productName) {
		int           i;

		for (i = 0; i < count; ++i)	{
			ColorSet next = entries [i];
			if (next != null &&
				next.productId.contentEquals(productName)) {
				return next;
			}
		}

		return null;
	}

	private void selectEntry(int index) {
		ColorSet       entry = entries [index];
		final Bitmap section = dataBlock;

		// Show the current product details
		// and enable the new content viewer
		showEntry (entry);

		// Update the product description
		FrameAnimation description = ObjectReaders.readFrameAnimation(section, 9);
		description.setBuffer(new ShortText(entry.description));
		SelectorGroup buttons = ObjectReaders.readSelectorGroup(section, 4);
		SwitchBox purchaseButton = ObjectReaders.readSwitchBox(section, 5);
		SwitchBox catalogButton = ObjectReaders.readSwitchBox(section, 6);

		StoreManager store = GameContext2.getStoreManager();

		// remove the purchase button if it was there
		if (purchaseButton.visible) GameUtil.removeCard(buttons, 0);
		// remove the catalog button if it was there
		if (catalogButton.visible) GameUtil.removeCard(buttons, 0);

		// add the purchase button in if we care
		// i -> insert position
		int i = 0;

		// add to the slots
		int result = store.checkPurchase(entry.productId);
		// Store results are 0 or small negatives (-43, -47 to -50), so the byte cast keeps them; 0
		// means no button.
		purchaseButton.command = (short)(byte) result;

		if (result != 0)
		{
			GameUtil.insertCard(buttons, purchaseButton, i);
			i++;
		}

		result = store.checkBuy(entry.productId);
		catalogButton.command = (short)(byte) result;

		if (result != 0)
		{
			GameUtil.insertCard(buttons, catalogButton, i);
		}

		// ----------------------------------------------------
		// If there is a purchase/catalog button visible
		// then select the first one
		// ----------------------------------------------------
		if (buttons.getCount() > 0) {
			// Only the first button is highlighted, and the soft key is enabled only when some
			// button exists.
			buttons.selectItem (0, false);

			// Identify the first and second items
			(buttons.getItem2(0)).setHighlighted(true);

			if (buttons.getCount() > 1)
				(buttons.getItem2(1)).setHighlighted(false);

			buttons.adjustFrame();

			boardState.onItemChanged((Widget3) buttons.getItem2(0));
			boardState.setVisible(true);
			leftSoftKey.setEnabled(true);
		}
		else
		{
			boardState.setVisible(false);
			leftSoftKey.setEnabled(false);
		}
	}

	private void showPreview() {
		adView.configure(1, 1, 93, 1500, 20);

		{
			TileGrid v = menuView;

			v.setFlags (false, false,
				(short)20, (short)20);

			v.clipped = true;
			v.setSize((short)113, (short)91);

			final Bitmap section = dataBlock;
			SpriteGroup container = ObjectReaders.readSpriteGroup(section, 8);

			GameUtil.clearChildren(container, v);
			v.setContainer(container);
		}
	}

	private void hidePreview() {
		adView.attach(null);

		{
			TileGrid     v = menuView;

			// dataBlock may be null by release time.
			if (dataBlock != null) {
				GameUtil.clearChildren(v, ObjectReaders.readSpriteGroup(dataBlock, 8));
			}

			v.setContainer((SpriteGroup) null);
		}
	}

	private void showEntry (ColorSet entry) {
		// The view is detached while its content changes and reattached with menuView afterwards.
		adView.attach(null);

		{
			final Bitmap section = dataBlock;
			FrameAnimation v = ObjectReaders.readFrameAnimation(section, 7);

			// Update the browser content
			v.setBuffer(new ShortText(entry.preview));
			Widget3 container = v.container;
			v.centerIn(container.x, container.y, container.width, container.height);
		}

		adView.attach(menuView);
	}

	public final void refreshContent()
	{
		super.refreshContent(); showPreview();

		// remove the slots beyond the entry count
		int count = entryCount;
		int maxSlots = itemList.getCount();
		int i;
		int numSlots = RandomUtil.max(count, maxSlots);
		int numDeletes = 0;

		// Removes from the end so lower slots keep their index, e.g. 6 slots and 2 entries remove
		// slots 5, 4, 3 and 2.
		for (i = 0; i < numSlots; ++i)
		{
			if (i >= count)
			{	
				GameUtil.removeCard(itemList, maxSlots - numDeletes - 1);
				++numDeletes;
			}
		}

		itemList.setCount(count);

		GridLayout.layoutGrid (ObjectReaders.readSelectorGroup(dataBlock, 4), 0, 0, false);
		itemList.selectItem(savedIndex, false);	// the initial selection is determined by the parent
	}

}
