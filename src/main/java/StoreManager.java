// Tracks the store state, the offered products and the purchase requests.
public final class StoreManager
{
	/**
	 * 0 means inactive; setState accepts 0..3.
	 */
	public int             state;
	public StreamSession   billing;
	public ShortText[]    products        = null;
	public ShortText      purchaseRequest;
	public int             productCount;

	private static final String   UNSET_STRING = "NULL";

	public final void refresh() {
		// Apply the state reported by the network profile
		int state = GameContext2.getStore().detectNetwork();
		changeState (state);
	}

	public final boolean isReady() { return GameCache.isSectionReady (billing); }

	// Loads the billing section
	public final void initHandler() {
		billing = GameCache.loadSectionById(16386);
	}

	public static boolean isSupported() {
		ShapeHelper.sharedCheck ();
		return ShapeHelper.isSupported ();
	}

	// Check if an item is purchaseable
	public final int checkPurchase (ShortText product) {
		int res = 0;	// 0 = not managed

		// purchase allowed and buy uri is defined
		if (isActive() && isPurchaseAllowed() && hasBuyUri(product))
		{
			// -47 or -49 depending on isSupported.
			res = isSupported() ? -47 : -49;
		}

		return res;
	}

	// Check if an item is listable
	public final int checkBuy(ShortText product) {
		int res = 0;		// 0 = not managed

		if (isActive())
		{
			// purchase allowed and catalog uri is defined
			if (isPurchaseAllowed() && hasCatUri(product))
			{
				// Without a usable catalog uri an active store yields -43, except in state 2,
				// where it yields 0.
				res = isSupported() ? -48 : -50;
			}
			else if (state == 2)
			{
				res = 0;
			}
			else res = -43;
		}
		return res;
	}

	public final boolean hasBuyUri(ShortText product) {
		// Load and Check the Buy URI
		boolean res = isValidName(GameRoot.encode(buildBuyUri(product)));

		// catalog mode 2 disables the buy uri
		if (catalogMode == 2) res = false;

		return res;
	}

	public static ShortText buildBuyUri(ShortText product) {
		ShortText buy = StringUtil.fromString("MG_BUYURI_").plus(product);
		return buy;
	}

	public final boolean hasCatUri (ShortText product) {
		// Load and Check the Catalog URI
		boolean res = isValidName (GameRoot.encode (buildCatUri(product)));

		// catalog state 2 disables the catalog uri
		if (catalogState == 2) res = false;

		return res;
	}

	public static ShortText buildCatUri(ShortText product) {
		ShortText buy = StringUtil.fromString("MG_CATURI_").plus(product);
		return buy;
	}	

	public final void addItem(ShortText product) {
		purchaseRequest.append(product);
	}

	public ShortText[]   catalogItems         = null;
	public int  catalogCount;
	public int  selectedCount;
	public int  catalogMode;
	public int  catalogState;

	public final boolean isActive() { return (state != 0); }
	public final void setState(int mode) {
		// A call with the current state is ignored; refresh calls changeState directly every time.
		if ( (mode == 0 ||
			mode == 1 ||
			mode == 2 ||
			mode == 3)
			&& state != mode
			) {

			changeState(mode);
		}
	}

	public final void setMode(int mode) {
		if (mode == 0 ||
			mode == 1 ||
			mode == 2) {

			catalogMode = mode;
		}
	}

	public final void setCatalogState(int mode) {
		if (mode == 0 ||
			mode == 1 ||
			mode == 2)
		{
			catalogState = mode;
		}
	}

	public final void setSelected(int count) {
		// Clamped to 0..productCount; refresh then re-reads the network state.
		if (count < 0) selectedCount = 0;
		else if (count > productCount) selectedCount = productCount;
		else selectedCount = count;

		this.refresh();
	}

	// ---------------------------------------------------------
	// rotate the product items
	// ---------------------------------------------------------
	public final void rotate() {
		ShortText first;
		int i;
		// The swaps carry the first item to the last selected slot, e.g. A,B,C becomes B,C,A; with
		// selectedCount of 1 or less nothing moves.
		int numSlots = (int)selectedCount - 1;

		// move first item back
		for (i = 0; i < numSlots; ++i) {
			first = products[i];
			products [i] = products [i+1];
			products [i+1] = first;
		}
	}

	// load the product items
	private void loadProducts()	{
		ShortText tmp = new ShortText(GameRoot.encode(StringUtil.fromString("MG_PRODUCTS")));
		int count = 0;

		// An unset list leaves products null, so it is loaded again on the next active change.
		if (isValidName(tmp))
		{
			ShortText delim = new ShortText(StringUtil.fromString(","));
			Matcher iter = new Matcher (tmp, delim);
			count = iter.countMatches();

			// read all the products in
			products = readItems (iter, count);
		}	// end - non-empty product list

		// -------------------------------------------------
		// In state 2 copy the products into a new array
		// -------------------------------------------------
		if (state == 2) {
			ShortText [] realProducts = new ShortText [count];
			int i;
			int j = 0;	// filtered entries

			for (i = 0; i < count; ++i)
			{
				realProducts[i] = null;		// default
				realProducts[j++] = products[i];
			}

			products = null;
			products = realProducts;
			count = j;
		}

		// Every load resets the selection to all products.
		selectedCount = count;
		productCount  = count;
	}

	private void loadCatalog ()
	{
		// Retrieve the catalog items
		ShortText catalog = ShortText.fromObject(billing.reader.getObject(0));
		ShortText delim = new ShortText(StringUtil.fromString(","));
		Matcher iter = new Matcher (catalog, delim);
		catalogCount = iter.countMatches();

		// read all the products in
		catalogItems = readItems (iter, catalogCount);
	}

	private boolean hasMatch()	
	{
		int i;
		int j;

		// With no selected products there is no match, so changeState falls back to 0.
		if (selectedCount > 0)
		{
			for (i = 0; i < catalogCount; ++i)
			{
				ShortText item = catalogItems[i];
				for (j = 0; j < selectedCount; ++j)	
				{
					 if (item.contentEquals(products[j])) {
						 return true;
					 }
				}
			}
		}
		
		return false;
	}

	private ShortText[] readItems (Matcher iter, int count)
	{
		ShortText[] items = null;

		if (count > 0)
		{
			items     = new ShortText[count];

			int     i = 0;
			// Relies on count equal to the number of tokens the matcher yields.
			while (iter.containsPattern ()) {
				items [i++] = new ShortText(GameUtil.trimSpaces(iter.nextToken ()));
			}
		}	// end - non-empty product list

		return items;
	}

	private boolean isPurchaseAllowed () {
		// isEnabled always returns true, so only states 2 and 3 allow purchases.
		return isEnabled() && (state == 2 || state == 3);
	}

	private void changeState(int mode) {
		state = mode;

		// Products and catalog are loaded once, only when active, and only after state is set.
		if (isActive()) {
			// loading the products should be done after 
			// having set the new state
			if (products == null) loadProducts ();
			if (catalogItems == null) loadCatalog ();

			// A nonzero state sticks only if some selected product is in the catalog.
			if (!hasMatch()) state = 0;
		}
	}

	private static boolean isValidName(ShortText productName) {
		boolean res = false;

		// Empty, "NULL" and "null" all count as unset.
		if (productName.length() > 0) {
			res = !productName.contentEquals(StringUtil.fromString(UNSET_STRING))
					&& !productName.contentEquals(StringUtil.fromString("null"));
		}
		return res;
	}

	private static boolean isEnabled() { return true; }

	public StoreManager() {
		state = 0;
		purchaseRequest = new ShortText();
	}
}
